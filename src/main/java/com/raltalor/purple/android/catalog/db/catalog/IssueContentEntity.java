/*
 * Immutable value for one issue_contents row: a content item's id, url, length, type, and the
 * issue and preview issue it may be linked to. The DAO builds these from cursor rows and binds
 * their getters into statements, and equals, hashCode and toString all cover the same six fields.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueContentEntity {

    @NonNull
    private final String id;

    @NonNull
    private final String url;

    private final long contentLength;

    @NonNull
    private final CatalogIssueContentType type;

    /**
     * issueId and previewIssueId may each be null; the DAO looks rows up by either one, so each
     * link is queried on its own.
     */
    @Nullable
    private final String issueId;

    @Nullable
    private final String previewIssueId;

    public IssueContentEntity(
        @NonNull String id,
        @NonNull String url,
        long contentLength,
        @NonNull CatalogIssueContentType type,
        @Nullable String issueId,
        @Nullable String previewIssueId
    ) {
        this.id = id;
        this.url = url;
        this.contentLength = contentLength;
        this.type = type;
        this.issueId = issueId;
        this.previewIssueId = previewIssueId;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getIssueId() {
        return issueId;
    }

    @Nullable
    public String getPreviewIssueId() {
        return previewIssueId;
    }

    @NonNull
    public CatalogIssueContentType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IssueContentEntity)) {
            return false;
        }

        IssueContentEntity that = (IssueContentEntity) other;

        // Intrinsics.areEqual tolerates null on either side, so two entities with a null
        // previewIssueId still compare equal when the rest match.
        return Intrinsics.areEqual(this.id, that.id) &&
            Intrinsics.areEqual(this.url, that.url) &&
            this.contentLength == that.contentLength &&
            Intrinsics.areEqual(this.type, that.type) &&
            Intrinsics.areEqual(this.issueId, that.issueId) &&
            Intrinsics.areEqual(this.previewIssueId, that.previewIssueId);
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with the factor 31, so equal entities hash alike; a
        // null field adds 0, and contentLength goes through Long.hashCode.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + Long.hashCode(contentLength);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (issueId != null ? issueId.hashCode() : 0);
        result = 31 * result + (previewIssueId != null ? previewIssueId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CatalogIssueContentEntity(" +
            "id=" + id + ", " +
            "url=" + url + ", " +
            "contentLength=" + contentLength + ", " +
            "type=" + type + ", " +
            "issueId=" + issueId + ", " +
            "previewIssueId=" + previewIssueId +
            ")";
    }

    /**
     * Holds no members; its marker constructor just forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new IssueContentEntity.Companion((DefaultConstructorMarker) null);
    }
}
