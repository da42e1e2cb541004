/*
 * Holds one page entry of a content bundle, filled either by Simple XML from the bundle file or
 * through its setters, as ContentBundleBuilder does, and carried between Android components as a
 * Parcelable. Every XML binding is optional, so absent attributes keep their Java defaults of
 * null, 0 or false, and strict = false lets the parser skip XML it has no field for. writeToParcel
 * writes the fields in one fixed sequence and the private Parcel constructor reads them back in
 * that same sequence, so a new field must be added to both. The static map helpers give
 * NavigationNode the same map encoding.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * One content page of a content bundle. Titles and sections map an iso2 language (null for the
 * fallback) to the localized text; see {@link ContentBundleLoader#getLocalizedValue(Map)}.
 */
@Root(strict = false)
public class Content implements Parcelable {

  @Attribute(name = "id", required = false)
  private String mId;

  @Attribute(name = "alias", required = false)
  private String mAlias;

  /**
   * Zero-based; stays 0 when the attribute is absent, so a missing index cannot be told apart from
   * the first page.
   */
  @Attribute(name = "pageIndex", required = false)
  private int mPageIndex;

  /**
   * One-based in bundles made by ContentBundleBuilder (index plus one); like the index, it is 0
   * when the attribute is absent.
   */
  @Attribute(name = "pageNumber", required = false)
  private int mPageNumber;

  @Attribute(name = "pageLabel", required = false)
  private String mPageLabel;

  /**
   * Starts empty so a Content made with the no-argument constructor has a non-null titles map
   * before setTitles runs; sections below work the same way.
   */
  @ElementMap(entry = "title", key = "lang", attribute = true, inline = true, required = false)
  private Map<String, String> mTitles = new HashMap<>();

  @ElementMap(entry = "section", key = "lang", attribute = true, inline = true, required = false)
  private Map<String, String> mSections = new HashMap<>();

  @Attribute(name = "shortTitle", required = false)
  private String mShortTitle;

  @Attribute(name = "targetUrl", required = false)
  private String mTargetUrl;

  @Attribute(name = "thumbnailUrl", required = false)
  private String mThumbnailUrl;

  /**
   * The three flags default to false when their attributes are absent.
   */
  @Attribute(name = "excludeFromPaging", required = false)
  private boolean mExcludeFromPaging;

  @Attribute(name = "previewContent", required = false)
  private boolean mPreviewContent;

  @Attribute(name = "placeholder", required = false)
  private boolean mPlaceholder;

  @Element(name = "sharing", required = false)
  private SharingProperties mSharing;

  @Element(name = "customData", required = false)
  private String mCustomData;

  @Attribute(name = "contentsFitStrategy", required = false)
  private String mContentsFitStrategy;

  /**
   * Android looks up this exact static field to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<Content> CREATOR = new Creator<Content>() {
    @Override
    public Content createFromParcel(final Parcel source) {
      return new Content(source);
    }

    @Override
    public Content[] newArray(final int size) {
      return new Content[size];
    }
  };

  public Content() {
    // empty constructor required for reading a content bundle xml
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; a mismatch would not fail but
   * would shift every later value into the wrong field. Each boolean comes back from one byte,
   * with any non-zero byte meaning true.
   */
  private Content(final Parcel in) {
    mId = in.readString();
    mAlias = in.readString();
    mPageIndex = in.readInt();
    mPageNumber = in.readInt();
    mPageLabel = in.readString();
    mTitles = readMap(in);
    mSections = readMap(in);
    mShortTitle = in.readString();
    mTargetUrl = in.readString();
    mThumbnailUrl = in.readString();
    mExcludeFromPaging = in.readByte() != 0;
    mPreviewContent = in.readByte() != 0;
    mPlaceholder = in.readByte() != 0;
    // Sharing is a nested Parcelable, so its class loader is passed to find its creator; a null
    // written by writeParcelable reads back as null.
    mSharing = in.readParcelable(SharingProperties.class.getClassLoader());
    mCustomData = in.readString();
    mContentsFitStrategy = in.readString();
  }

  // A map written by writeMap: the size, then each key and value; keys may be null.
  static Map<String, String> readMap(final Parcel in) {
    // A count of zero or less gives an empty map, because the loop does not run.
    final int size = in.readInt();
    final Map<String, String> map = new HashMap<>();
    for (int i = 0; i < size; i++) {
      // Keys go through readString, so a null fallback key comes back as null, which HashMap
      // accepts; a repeated key keeps its last value.
      map.put(in.readString(), in.readString());
    }
    return map;
  }

  /**
   * Writes the count first and then each pair in the map's iteration order, so the reader needs no
   * end marker. For {null: "Hello", "de": "Hallo"} it writes 2 and then both pairs, in whatever
   * order the HashMap yields them. The map must be non-null, because size() is called on it.
   */
  static void writeMap(final Parcel dest, final Map<String, String> map) {
    dest.writeInt(map.size());
    for (final Map.Entry<String, String> entry : map.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeString(entry.getValue());
    }
  }

  public String getId() {
    return mId;
  }

  public void setId(final String id) {
    mId = id;
  }

  public String getAlias() {
    return mAlias;
  }

  public void setAlias(final String alias) {
    mAlias = alias;
  }

  public int getPageIndex() {
    return mPageIndex;
  }

  public void setPageIndex(final int pageIndex) {
    mPageIndex = pageIndex;
  }

  public int getPageNumber() {
    return mPageNumber;
  }

  public void setPageNumber(final int pageNumber) {
    mPageNumber = pageNumber;
  }

  public String getPageLabel() {
    return mPageLabel;
  }

  public void setPageLabel(final String pageLabel) {
    mPageLabel = pageLabel;
  }

  /**
   * Returns the stored map itself, so a caller that changes it changes this Content.
   */
  public Map<String, String> getTitles() {
    return mTitles;
  }

  /**
   * Copies the argument, so later changes to the caller's map do not reach this Content; the
   * argument must be non-null for the copy.
   */
  public void setTitles(final Map<String, String> titles) {
    mTitles = new HashMap<>(titles);
  }

  public Map<String, String> getSections() {
    return mSections;
  }

  /**
   * Copies the argument like setTitles, with the same non-null requirement.
   */
  public void setSections(final Map<String, String> sections) {
    mSections = new HashMap<>(sections);
  }

  public String getShortTitle() {
    return mShortTitle;
  }

  public void setShortTitle(final String shortTitle) {
    mShortTitle = shortTitle;
  }

  public String getTargetUrl() {
    return mTargetUrl;
  }

  public void setTargetUrl(final String targetUrl) {
    mTargetUrl = targetUrl;
  }

  public String getThumbnailUrl() {
    return mThumbnailUrl;
  }

  public void setThumbnailUrl(final String thumbnailUrl) {
    mThumbnailUrl = thumbnailUrl;
  }

  public boolean isExcludeFromPaging() {
    return mExcludeFromPaging;
  }

  public void setExcludeFromPaging(final boolean excludeFromPaging) {
    mExcludeFromPaging = excludeFromPaging;
  }

  public boolean isPreviewContent() {
    return mPreviewContent;
  }

  public void setPreviewContent(final boolean previewContent) {
    mPreviewContent = previewContent;
  }

  public boolean isPlaceholder() {
    return mPlaceholder;
  }

  public void setPlaceholder(final boolean placeholder) {
    mPlaceholder = placeholder;
  }

  /**
   * Null when the page cannot be shared.
   */
  public SharingProperties getSharing() {
    return mSharing;
  }

  public void setSharing(final SharingProperties sharing) {
    mSharing = sharing;
  }

  public String getCustomData() {
    return mCustomData;
  }

  public void setCustomData(final String customData) {
    mCustomData = customData;
  }

  public String getContentsFitStrategy() {
    return mContentsFitStrategy;
  }

  public void setContentsFitStrategy(final String contentsFitStrategy) {
    mContentsFitStrategy = contentsFitStrategy;
  }

  /**
   * Matches only objects of exactly this class, so a subclass instance is never equal to a plain
   * Content; every field takes part, and the maps are compared entry by entry.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Content.class != o.getClass()) {
      return false;
    }
    final Content that = (Content) o;
    return mPageIndex == that.mPageIndex
        && mPageNumber == that.mPageNumber
        && mExcludeFromPaging == that.mExcludeFromPaging
        && mPreviewContent == that.mPreviewContent
        && mPlaceholder == that.mPlaceholder
        && java.util.Objects.equals(mId, that.mId)
        && java.util.Objects.equals(mAlias, that.mAlias)
        && java.util.Objects.equals(mPageLabel, that.mPageLabel)
        && java.util.Objects.equals(mTitles, that.mTitles)
        && java.util.Objects.equals(mSections, that.mSections)
        && java.util.Objects.equals(mShortTitle, that.mShortTitle)
        && java.util.Objects.equals(mTargetUrl, that.mTargetUrl)
        && java.util.Objects.equals(mThumbnailUrl, that.mThumbnailUrl)
        && java.util.Objects.equals(mSharing, that.mSharing)
        && java.util.Objects.equals(mCustomData, that.mCustomData)
        && java.util.Objects.equals(mContentsFitStrategy, that.mContentsFitStrategy);
  }

  /**
   * Hashes the same sixteen fields that equals compares, so equal objects always get equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return java.util.Objects.hash(mId, mAlias, mPageIndex, mPageNumber, mPageLabel, mTitles, mSections, mShortTitle,
        mTargetUrl, mThumbnailUrl, mExcludeFromPaging, mPreviewContent, mPlaceholder, mSharing, mCustomData,
        mContentsFitStrategy);
  }

  /**
   * Shows only the id, the alias and the page index.
   */
  @Override
  public String toString() {
    return "Content{id='" + mId + "', alias='" + mAlias + "', pageIndex=" + mPageIndex + "}";
  }

  /**
   * Nothing written here holds a file descriptor, so no content flags are reported.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The statements below define the Parcel layout that the private constructor reads: strings,
    // ints, both maps through writeMap, one byte per flag, then sharing and the last two strings.
    dest.writeString(mId);
    dest.writeString(mAlias);
    dest.writeInt(mPageIndex);
    dest.writeInt(mPageNumber);
    dest.writeString(mPageLabel);
    writeMap(dest, mTitles);
    writeMap(dest, mSections);
    dest.writeString(mShortTitle);
    dest.writeString(mTargetUrl);
    dest.writeString(mThumbnailUrl);
    // Each flag becomes one byte, 1 for true and 0 for false.
    dest.writeByte(mExcludeFromPaging ? (byte) 1 : 0);
    dest.writeByte(mPreviewContent ? (byte) 1 : 0);
    dest.writeByte(mPlaceholder ? (byte) 1 : 0);
    // A null sharing value is written as null and comes back as null.
    dest.writeParcelable(mSharing, 0);
    dest.writeString(mCustomData);
    dest.writeString(mContentsFitStrategy);
  }
}
