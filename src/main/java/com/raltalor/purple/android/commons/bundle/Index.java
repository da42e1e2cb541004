/*
 * Holds the ordered content entries of a bundle and answers lookups by alias, id, page index or
 * target URL, each a linear scan returning the first match. It is read from XML through the Simple
 * framework and parcelled as a typed list of Content.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.links.SchemeNormalizer;
import com.raltalor.purple.android.links.UrlMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Index implements Parcelable {

  @ElementList(inline = true, entry = "content", required = false)
  private List<Content> mContents;

  public static final Creator<Index> CREATOR = new Creator<Index>() {
    @Override
    public Index createFromParcel(Parcel source) {
      return new Index(source);
    }

    @Override
    public Index[] newArray(int size) {
      return new Index[size];
    }
  };

  /**
   * Starts with an empty list, so an index built here has no contents until some are set.
   */
  public Index() {
    mContents = new ArrayList<>();
  }

  @SuppressWarnings({"unused", "RedundantSuppression"})
  private Index(Parcel in) {
    mContents = new ArrayList<>();
    in.readTypedList(mContents, Content.CREATOR);
  }

  /**
   * alias must not be null; matching is exact and case-sensitive.
   */
  public Content findContentByAlias(String alias) {
    for (Content content : mContents) {
      if (alias.equals(content.getAlias())) {
        return content;
      }
    }

    return null;
  }

  public Content findContentById(String id) {
    for (Content content : mContents) {
      if (id.equals(content.getId())) {
        return content;
      }
    }

    return null;
  }

  /**
   * Negative indexes return null at once, without scanning.
   */
  public Content findContentByPageIndex(int pageIndex) {
    if(pageIndex < 0) {
      return null;
    }
    for (Content content : mContents) {
      if (pageIndex == content.getPageIndex()) {
        return content;
      }
    }

    return null;
  }

  public Content findContentByTargetUrl(String uri) {
    if (uri == null) {
      return null;
    }

    // The URI is normalized and mapped before matching; null from the mapper ends the lookup.
    final String resolvedUri = UrlMapper.resolveUrl(SchemeNormalizer.normalizeScheme(uri));

    if (resolvedUri == null) {
      return null;
    }

    final Matcher contentPageOpenMatcher = PurpleUrlPatterns.contentPageOpenPattern.matcher(resolvedUri);
    final Matcher pageAliasOpenMatcher = PurpleUrlPatterns.pageAliasOpenPattern.matcher(resolvedUri);
    final Matcher pageIndexOpenMatcher = PurpleUrlPatterns.pageIndexOpenPattern.matcher(resolvedUri);

    // Patterns are tried in the order alias, page index, content id, each passing its first
    // captured group to the matching lookup; the first pattern that matches decides, and if its
    // lookup finds nothing, null is returned without trying later patterns or the scan.
    if (pageAliasOpenMatcher.matches()) {
      return findContentByAlias(pageAliasOpenMatcher.group(1));
    }
    else if(pageIndexOpenMatcher.matches()){
      return findContentByPageIndex(Integer.valueOf(pageIndexOpenMatcher.group(1)));
    }
    else if (contentPageOpenMatcher.matches()) {
      return findContentById(contentPageOpenMatcher.group(1));
    }
    else {
      // generic way for finding content element by its target url
      for (Content content : mContents) {
        // The generic scan compares the original uri, not the resolved one, with each target URL.
        if (uri.equals(content.getTargetUrl())) {
          return content;
        }
      }
    }

    return null;
  }

  /**
   * Returns the list position of the first content with this page index, or 0 for a null argument
   * or no match, the same value as a match at position 0.
   */
  public int findIndexOfPageIndex(Integer pageIndex) {
    if (pageIndex == null) {
      return 0;
    }

    for (Content content : mContents) {
      if (pageIndex.equals(content.getPageIndex())) {
        return mContents.indexOf(content);
      }
    }

    return 0;
  }

  public List<Content> getContents() {
    return Collections.unmodifiableList(mContents);
  }

  /**
   * True for an empty index, since no content is found that is included in paging.
   */
  public boolean hasOnlyExcludedPages() {
    for (Content content : getContents()) {
      if(! content.isExcludeFromPaging()) {
        return false;
      }
    }

    return true;
  }

  public void setContents(List<Content> contents) {
    // Copies the argument, so later changes to the caller's list do not reach the index.
    mContents = new ArrayList<>(contents);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mContents);
  }
}
