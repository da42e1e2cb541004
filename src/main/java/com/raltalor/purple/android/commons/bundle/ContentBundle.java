/*
 * Holds a parsed content bundle: one index of content entries and a list of navigations, read from
 * XML through the Simple framework annotations and passed between Android components as a
 * Parcelable. The legacy-bundle and TOC-compatibility flags are only set from outside, but they
 * take part in parcelling, equality and hashing.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@SuppressWarnings({"CanBeFinal", "MismatchedQueryAndUpdateOfCollection"})
@Root(strict = false)
public class ContentBundle implements Parcelable {

  @Element(name = "index", required = true)
  private Index mIndex = new Index();

  @ElementList(inline = true, entry = "navigation", required = false)
  private List<Navigation> mNavigations = new ArrayList<>();

  private boolean mLegacyBundle;

  private boolean mTocCompatibilityMode;

  public static final Creator<ContentBundle> CREATOR = new Creator<ContentBundle>() {
    @Override
    public ContentBundle createFromParcel(final Parcel source) {
      return new ContentBundle(source);
    }

    @Override
    public ContentBundle[] newArray(final int size) {
      return new ContentBundle[size];
    }
  };

  public ContentBundle() {
      // empty constructor required for reading a content bundle xml
  }

  // Reads fields in exactly the order writeToParcel writes them: index, navigations, then the two
  // flags as bytes; changing only one side makes the read pick up the wrong values.
  @SuppressWarnings({"unused", "RedundantSuppression"})
  private ContentBundle(final Parcel in) {
    mIndex = in.readParcelable(Index.class.getClassLoader());
    // Fills the list already created by the field initializer, which runs before this constructor
    // body.
    in.readTypedList(mNavigations, Navigation.CREATOR);
    mLegacyBundle = in.readByte() != 0;
    mTocCompatibilityMode = in.readByte() != 0;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ContentBundle.class != o.getClass()) {
      return false;
    }

    final ContentBundle that = (ContentBundle) o;

    if (mLegacyBundle != that.mLegacyBundle) {
      return false;
    }
    if (mTocCompatibilityMode != that.mTocCompatibilityMode) {
      return false;
    }
    // The index and navigations may be null, for example after a null index is unparcelled, so
    // both are compared null-safely, matching hashCode.
    if (mIndex != null ? !mIndex.equals(that.mIndex) : that.mIndex != null) {
      return false;
    }
    return !(mNavigations != null ? !mNavigations.equals(that.mNavigations) : that.mNavigations != null);
  }

  // Returns the first navigation whose type matches ignoring case, so "TOC" finds a navigation
  // typed "toc", or null if none does; type must not be null.
  public Navigation findNavigationByType(final String type) {
    for (final Navigation navigation : mNavigations) {
      if (type.equalsIgnoreCase(navigation.getType())) {
        return navigation;
      }
    }

    return null;
  }

  public Index getIndex() {
    return mIndex;
  }

  public List<Navigation> getNavigations() {
    // Read-only view over the current list; a later setNavigations swaps in a new list, and views
    // handed out earlier keep showing the old one.
    return Collections.unmodifiableList(mNavigations);
  }

  @Override
  public int hashCode() {
    int result = mIndex != null ? mIndex.hashCode() : 0;
    result = 31 * result + (mNavigations != null ? mNavigations.hashCode() : 0);
    result = 31 * result + (mLegacyBundle ? 1 : 0);
    result = 31 * result + (mTocCompatibilityMode ? 1 : 0);
    return result;
  }

  public boolean isLegacyBundle() {
    return mLegacyBundle;
  }

  public void setIndex(final Index index) {
    mIndex = index;
  }

  public void setLegacyBundle(final boolean legacyBundle) {
    mLegacyBundle = legacyBundle;
  }

  public void setNavigations(final List<Navigation> navigations) {
    // Copies the argument, so later changes to the caller's list do not reach the bundle.
    mNavigations = new ArrayList<>(navigations);
  }

  public void setTocCompatibilityMode(final boolean isTocCompatibilityMode) {
    mTocCompatibilityMode = isTocCompatibilityMode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeParcelable(mIndex, 0);
    dest.writeTypedList(mNavigations);
    // Each flag is written as 1 or 0, matching the != 0 test in the parcel constructor.
    dest.writeByte(mLegacyBundle ? (byte) 1 : 0);
    dest.writeByte(mTocCompatibilityMode ? (byte) 1 : 0);
  }
}
