/*
 * Describes the saved state of one reader page as a Parcelable, so it can travel in Android
 * Bundles and Intents: page, issue and publication ids, display texts, a thumbnail URL, a raw byte
 * array of state, a downloaded flag and a last-modified time.
 */
package com.raltalor.purple.android.app.content;

import android.os.Parcelable;

public interface PageState extends Parcelable {

    void setDisplayName(String displayName);

    void setPageAlias(String pageAlias);

    void setPageUrl(String pageUrl);

    String getPageAlias();

    String getDisplayName();

    String getThumbnailUrl();

    String getPageUrl();

    String getTitle();

    Long getLastModified();

    void setState(byte[] state);

    void setThumbnailUrl(String thumbnailUrl);

    byte[] getState();

    void setSection(String section);

    String getPageLabel();

    void setPageLabel(String s);

    void setTitle(String title);

    void setDownloaded(boolean downloaded);

    boolean isDownloaded();

    void setPageIndex(int index);

    String getPageId();

    void setPageId(String pageId);

    String getId();

    String getSection();

    String getPublicationId();

    void setPublicationId(String publicationId);

    String getIssueId();

    void setIssueId(String issueId);
}
