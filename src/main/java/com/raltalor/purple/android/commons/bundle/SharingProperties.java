/*
 * Holds a share text and an external URL, filled either by Simple XML from the text and url
 * attributes through the no-argument constructor or rebuilt from a Parcel. Either value may be
 * null, and equals and hashCode treat null as a value of its own.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Sharing of a content page: the text to share and an external URL that replaces the page URL.
 */
@Root(strict = false)
public class SharingProperties implements Parcelable {

  @Attribute(name = "text", required = false)
  private String mText;

  @Attribute(name = "url", required = false)
  private String mExternalUrl;

  /**
   * The private Parcel constructor must read the strings in the order writeToParcel writes them:
   * text, then URL.
   */
  public static final Creator<SharingProperties> CREATOR = new Creator<SharingProperties>() {
    @Override
    public SharingProperties createFromParcel(final Parcel source) {
      return new SharingProperties(source);
    }

    @Override
    public SharingProperties[] newArray(final int size) {
      return new SharingProperties[size];
    }
  };

  public SharingProperties() {
    // empty constructor required for reading a content bundle xml
  }

  public SharingProperties(final String text, final String externalUrl) {
    mText = text;
    mExternalUrl = externalUrl;
  }

  private SharingProperties(final Parcel in) {
    mText = in.readString();
    mExternalUrl = in.readString();
  }

  public String getText() {
    return mText;
  }

  public String getExternalUrl() {
    return mExternalUrl;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so an instance of a subclass never equals a SharingProperties.
    if (o == null || SharingProperties.class != o.getClass()) {
      return false;
    }
    final SharingProperties that = (SharingProperties) o;
    return (mText != null ? mText.equals(that.mText) : that.mText == null)
        && (mExternalUrl != null ? mExternalUrl.equals(that.mExternalUrl) : that.mExternalUrl == null);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal objects hash alike; with both fields null the
    // result is 31 * 0 + 0 = 0.
    int result = mText != null ? mText.hashCode() : 0;
    result = 31 * result + (mExternalUrl != null ? mExternalUrl.hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Swapping these two writes would exchange text and URL when the parcel is read back.
    dest.writeString(mText);
    dest.writeString(mExternalUrl);
  }
}
