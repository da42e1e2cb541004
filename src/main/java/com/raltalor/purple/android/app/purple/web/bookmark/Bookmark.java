/*
 * Holds one bookmark as it is exchanged in JSON. Gson maps each field to the key named in its
 * SerializedName annotation. equals, hashCode and toString all use the same ten fields in
 * declaration order. Instances are immutable once built.
 */
package com.raltalor.purple.android.app.purple.web.bookmark;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Bookmark {

    /**
     * Read from and written to the JSON key "id". Renaming the Java field leaves the wire format
     * unchanged, but editing the annotation changes which key is used.
     */
    @SerializedName("id")
    private final String bookmarkId;

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("issueId")
    private final String issueId;

    @SerializedName("pageId")
    private final String pageId;

    @SerializedName("sharingEnabled")
    private final boolean sharingEnabled;

    @SerializedName("sharingText")
    private final String sharingText;

    @SerializedName("sharingURL")
    private final String sharingUrl;

    @SerializedName("thumbnailURL")
    private final String thumbnailUrl;

    @SerializedName("createdAt")
    private final long createdAt;

    /**
     * Only the five identifying and text fields are checked for null here; sharingText, sharingUrl
     * and thumbnailUrl may be null. When a class has no no-argument constructor, Gson creates
     * instances without calling a constructor, so these checks apply only to direct construction.
     * That is why equals and hashCode still handle null in every field.
     */
    public Bookmark(String bookmarkId, String title, String description, String issueId, String pageId, boolean sharingEnabled, String sharingText, String sharingUrl, String thumbnailUrl, long createdAt) {
        Intrinsics.checkNotNullParameter(bookmarkId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        this.bookmarkId = bookmarkId;
        this.title = title;
        this.description = description;
        this.issueId = issueId;
        this.pageId = pageId;
        this.sharingEnabled = sharingEnabled;
        this.sharingText = sharingText;
        this.sharingUrl = sharingUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.createdAt = createdAt;
    }

    /**
     * Checks identity first, then type, then every field. Intrinsics.areEqual treats two nulls as
     * equal, so two bookmarks that both lack a thumbnail are equal if everything else matches.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Bookmark) {
                Bookmark bookmark = (Bookmark) other;
                if (Intrinsics.areEqual(this.bookmarkId, bookmark.bookmarkId) && Intrinsics.areEqual(this.title, bookmark.title) && Intrinsics.areEqual(this.description, bookmark.description) && Intrinsics.areEqual(this.issueId, bookmark.issueId) && Intrinsics.areEqual(this.pageId, bookmark.pageId) && this.sharingEnabled == bookmark.sharingEnabled && Intrinsics.areEqual(this.sharingText, bookmark.sharingText) && Intrinsics.areEqual(this.sharingUrl, bookmark.sharingUrl) && Intrinsics.areEqual(this.thumbnailUrl, bookmark.thumbnailUrl) && this.createdAt == bookmark.createdAt) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order as result = (result + fieldHash) * 31. Null strings
     * count as 0 and the flag as 1 or 0. Long.hashCode of createdAt is added last, with no further
     * multiply. Example: all strings null, sharingEnabled true and createdAt 0 give 1*31*31*31*31
     * = 923521. It uses the same fields as equals, so equal bookmarks hash alike.
     */
    @Override
    public int hashCode() {
        String bookmarkId = this.bookmarkId;
        int result = (bookmarkId != null ? bookmarkId.hashCode() : 0) * 31;
        String title = this.title;
        int result2 = (result + (title != null ? title.hashCode() : 0)) * 31;
        String description = this.description;
        int result3 = (result2 + (description != null ? description.hashCode() : 0)) * 31;
        String issueId = this.issueId;
        int result4 = (result3 + (issueId != null ? issueId.hashCode() : 0)) * 31;
        String pageId = this.pageId;
        int result5 = (result4 + (pageId != null ? pageId.hashCode() : 0)) * 31;
        boolean sharingEnabled = this.sharingEnabled;
        int enabledHash = sharingEnabled ? 1 : 0;
        int result6 = (result5 + enabledHash) * 31;
        String sharingText = this.sharingText;
        int result7 = (result6 + (sharingText != null ? sharingText.hashCode() : 0)) * 31;
        String sharingUrl = this.sharingUrl;
        int result8 = (result7 + (sharingUrl != null ? sharingUrl.hashCode() : 0)) * 31;
        String thumbnailUrl = this.thumbnailUrl;
        return ((result8 + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0)) * 31) + Long.hashCode(this.createdAt);
    }

    @Override
    public String toString() {
        // Labels use the JSON key spellings (id, sharingURL, thumbnailURL), and null fields print
        // as "null".
        return "Bookmark(id=" + this.bookmarkId + ", title=" + this.title + ", description=" + this.description + ", issueId=" + this.issueId + ", pageId=" + this.pageId + ", sharingEnabled=" + this.sharingEnabled + ", sharingText=" + this.sharingText + ", sharingURL=" + this.sharingUrl + ", thumbnailURL=" + this.thumbnailUrl + ", createdAt=" + this.createdAt + ")";
    }
}
