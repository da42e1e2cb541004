/*
 * Describes one entry of a Navigation. It is filled either by Simple XML from a bundle file or
 * through its setters, as ContentBundleBuilder does for TOC entries, and moved between Android
 * components as a Parcelable. Its three localized maps go through Content's readMap and writeMap,
 * so a node and a Content share one map layout in a Parcel. writeToParcel and the private
 * constructor must list the fields in the same sequence.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * An entry of a {@link Navigation}: a table-of-contents entry pointing at a page, or a menu entry
 * with a target URL. Titles, sections and descriptions are localized maps as in {@link Content}.
 */
@Root(strict = false)
public class NavigationNode implements Parcelable {

  @Attribute(name = "pageId", required = false)
  private String mPageId;

  @Attribute(name = "pageAlias", required = false)
  private String mPageAlias;

  @Attribute(name = "pageLabel", required = false)
  private String mPageLabel;

  /**
   * Stays 0 when the attribute is absent, the same value a node for the first page has.
   */
  @Attribute(name = "index", required = false)
  private int mIndex;

  /**
   * The three maps start empty, so a node made with the no-argument constructor has non-null maps
   * before any setter runs.
   */
  @ElementMap(entry = "title", key = "lang", attribute = true, inline = true, required = false)
  private Map<String, String> mTitles = new HashMap<>();

  @ElementMap(entry = "section", key = "lang", attribute = true, inline = true, required = false)
  private Map<String, String> mSections = new HashMap<>();

  @ElementMap(entry = "description", key = "lang", attribute = true, inline = true, required = false)
  private Map<String, String> mDescriptions = new HashMap<>();

  @Attribute(name = "shortTitle", required = false)
  private String mShortTitle;

  @Attribute(name = "iconUrl", required = false)
  private String mIconUrl;

  @Attribute(name = "activeIconUrl", required = false)
  private String mActiveIconUrl;

  @Attribute(name = "targetUrl", required = false)
  private String mTargetUrl;

  @Attribute(name = "access", required = false)
  private String mAccess;

  /**
   * Android rebuilds nodes through this field, and Navigation's readTypedList uses it for each
   * node in a list.
   */
  public static final Creator<NavigationNode> CREATOR = new Creator<NavigationNode>() {
    @Override
    public NavigationNode createFromParcel(final Parcel source) {
      return new NavigationNode(source);
    }

    @Override
    public NavigationNode[] newArray(final int size) {
      return new NavigationNode[size];
    }
  };

  public NavigationNode() {
    // empty constructor required for reading a content bundle xml
  }

  /**
   * Mirrors writeToParcel field for field: three strings, the int index, the three maps, then five
   * strings. A missing or extra read would misalign everything after it.
   */
  private NavigationNode(final Parcel in) {
    mPageId = in.readString();
    mPageAlias = in.readString();
    mPageLabel = in.readString();
    mIndex = in.readInt();
    // Uses Content's map decoding, so a change to that format changes the node layout too.
    mTitles = Content.readMap(in);
    mSections = Content.readMap(in);
    mDescriptions = Content.readMap(in);
    mShortTitle = in.readString();
    mIconUrl = in.readString();
    mActiveIconUrl = in.readString();
    mTargetUrl = in.readString();
    mAccess = in.readString();
  }

  public String getPageId() {
    return mPageId;
  }

  public void setPageId(final String pageId) {
    mPageId = pageId;
  }

  public String getPageAlias() {
    return mPageAlias;
  }

  public void setPageAlias(final String pageAlias) {
    mPageAlias = pageAlias;
  }

  public String getPageLabel() {
    return mPageLabel;
  }

  public void setPageLabel(final String pageLabel) {
    mPageLabel = pageLabel;
  }

  /**
   * The page index of the page the node points at.
   */
  public int getIndex() {
    return mIndex;
  }

  public void setIndex(final int index) {
    mIndex = index;
  }

  public Map<String, String> getTitles() {
    // Returns the stored map itself, so a caller that changes it changes this node; the same holds
    // for sections and descriptions.
    return mTitles;
  }

  public void setTitles(final Map<String, String> titles) {
    // Copies the argument, which must be non-null; the sections and descriptions setters copy the
    // same way.
    mTitles = new HashMap<>(titles);
  }

  public Map<String, String> getSections() {
    return mSections;
  }

  public void setSections(final Map<String, String> sections) {
    mSections = new HashMap<>(sections);
  }

  public Map<String, String> getDescriptions() {
    return mDescriptions;
  }

  public void setDescriptions(final Map<String, String> descriptions) {
    mDescriptions = new HashMap<>(descriptions);
  }

  public String getShortTitle() {
    return mShortTitle;
  }

  public void setShortTitle(final String shortTitle) {
    mShortTitle = shortTitle;
  }

  public String getIconUrl() {
    return mIconUrl;
  }

  public void setIconUrl(final String iconUrl) {
    mIconUrl = iconUrl;
  }

  public String getActiveIconUrl() {
    return mActiveIconUrl;
  }

  public void setActiveIconUrl(final String activeIconUrl) {
    mActiveIconUrl = activeIconUrl;
  }

  public String getTargetUrl() {
    return mTargetUrl;
  }

  public void setTargetUrl(final String targetUrl) {
    mTargetUrl = targetUrl;
  }

  /**
   * The access rule of a menu entry (roles), or null for everyone.
   */
  public String getAccess() {
    return mAccess;
  }

  public void setAccess(final String access) {
    mAccess = access;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || NavigationNode.class != o.getClass()) {
      return false;
    }
    final NavigationNode that = (NavigationNode) o;
    // Matches only objects of exactly this class and compares every field, so two nodes with the
    // same index but different titles are not equal.
    return mIndex == that.mIndex
        && Objects.equals(mPageId, that.mPageId)
        && Objects.equals(mPageAlias, that.mPageAlias)
        && Objects.equals(mPageLabel, that.mPageLabel)
        && Objects.equals(mTitles, that.mTitles)
        && Objects.equals(mSections, that.mSections)
        && Objects.equals(mDescriptions, that.mDescriptions)
        && Objects.equals(mShortTitle, that.mShortTitle)
        && Objects.equals(mIconUrl, that.mIconUrl)
        && Objects.equals(mActiveIconUrl, that.mActiveIconUrl)
        && Objects.equals(mTargetUrl, that.mTargetUrl)
        && Objects.equals(mAccess, that.mAccess);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so equal nodes always get equal hash
    // codes.
    return Objects.hash(mPageId, mPageAlias, mPageLabel, mIndex, mTitles, mSections, mDescriptions, mShortTitle,
        mIconUrl, mActiveIconUrl, mTargetUrl, mAccess);
  }

  @Override
  public int describeContents() {
    // Nothing written here holds a file descriptor, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The statements below define the layout the private constructor reads; a null string is
    // written as null and comes back as null.
    dest.writeString(mPageId);
    dest.writeString(mPageAlias);
    dest.writeString(mPageLabel);
    dest.writeInt(mIndex);
    // The maps are written with Content's writeMap, each as a count followed by its pairs.
    Content.writeMap(dest, mTitles);
    Content.writeMap(dest, mSections);
    Content.writeMap(dest, mDescriptions);
    dest.writeString(mShortTitle);
    dest.writeString(mIconUrl);
    dest.writeString(mActiveIconUrl);
    dest.writeString(mTargetUrl);
    dest.writeString(mAccess);
  }
}
