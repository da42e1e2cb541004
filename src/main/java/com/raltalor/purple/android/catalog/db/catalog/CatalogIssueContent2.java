/*
 * Holds one stored content entry of an issue: its id, url, byte length and type, plus an issueId
 * and a previewIssueId. The type decides which list the CatalogIssueContentsKt helpers place it
 * in. Those helpers carry only id, url and contentLength into the item they build, and drop type
 * and both ids. Equality and hashing cover all six fields, which lets whole content lists be
 * compared inside CatalogIssue and CatalogPreviewIssue equality.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogIssueContent2 {

    private final String id;

    private final String url;

    private final long contentLength;

    /**
     * Only ASSET entries reach getArticles and only CONTENT_BUNDLE entries reach getPages.
     */
    private final CatalogIssueContentType type;

    private final String issueId;

    private final String previewIssueId;

    public CatalogIssueContent2(String id, String url, long contentLength,
                               CatalogIssueContentType type, String issueId,
                               String previewIssueId) {
        this.id = id;
        this.url = url;
        this.contentLength = contentLength;
        this.type = type;
        this.issueId = issueId;
        this.previewIssueId = previewIssueId;
    }

    public final long getContentLength() {
        return this.contentLength;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIssueId() {
        return this.issueId;
    }

    public final String getPreviewIssueId() {
        return this.previewIssueId;
    }

    public final CatalogIssueContentType getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogIssueContent2) {
                CatalogIssueContent2 other = (CatalogIssueContent2) o;
                // Two entries are equal only if all six fields match. Fields that are null on both
                // sides count as matching.
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.url, other.url)
                        && this.contentLength == other.contentLength && Intrinsics.areEqual(this.type, other.type)
                        && Intrinsics.areEqual(this.issueId, other.issueId)
                        && Intrinsics.areEqual(this.previewIssueId, other.previewIssueId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme over all six fields, with null counting as 0. For
        // example, id "a" (hash 97) and url null give 97 * 31 = 3007 after the second step.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.url != null ? this.url.hashCode() : 0);
        result = result * 31 + Long.hashCode(this.contentLength);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.issueId != null ? this.issueId.hashCode() : 0);
        return result * 31 + (this.previewIssueId != null ? this.previewIssueId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DatabaseCatalogIssueContent(id=" + this.id + ", url=" + this.url + ", contentLength="
                + this.contentLength + ", type=" + this.type + ", issueId=" + this.issueId + ", previewIssueId="
                + this.previewIssueId + ")";
    }

}
