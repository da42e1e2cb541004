/*
 * Immutable value for a preview issue: its own id and version, a length, the id of the issue it
 * belongs to, and a publication id. All five fields are compared in equals, hashed together and
 * printed by toString.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewIssueEntity {
    @NonNull
    private final String id;

    private final int version;

    private final long contentLength;

    /**
     * Unlike the links in IssueContentEntity, issueId is declared non-null here.
     */
    @NonNull
    private final String issueId;

    @NonNull
    private final String publicationId;

    public PreviewIssueEntity(@NonNull String id, int version, long contentLength, @NonNull String issueId, @NonNull String publicationId) {
        this.id = id;
        this.version = version;
        this.contentLength = contentLength;
        this.issueId = issueId;
        this.publicationId = publicationId;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public String getId() {
        return this.id;
    }

    public String getIssueId() {
        return this.issueId;
    }

    public String getPublicationId() {
        return this.publicationId;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Accepts only another PreviewIssueEntity; since the class is final, that means exactly this
     * type, with all five values equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreviewIssueEntity)) {
            return false;
        }

        PreviewIssueEntity that = (PreviewIssueEntity) other;

        return Intrinsics.areEqual(this.id, that.id) &&
                this.version == that.version &&
                this.contentLength == that.contentLength &&
                Intrinsics.areEqual(this.issueId, that.issueId) &&
                Intrinsics.areEqual(this.publicationId, that.publicationId);
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so lengths wider than 32 bits still
        // change the hash; for example, 2^32 hashes to 1.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + version;
        result = 31 * result + Long.hashCode(contentLength);
        result = 31 * result + (issueId != null ? issueId.hashCode() : 0);
        result = 31 * result + (publicationId != null ? publicationId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CatalogPreviewIssueEntity(" +
                "id=" + this.id + ", " +
                "version=" + this.version + ", " +
                "contentLength=" + this.contentLength + ", " +
                "issueId=" + this.issueId + ", "
                + "publicationId=" + this.publicationId + ")";
    }

    /**
     * Holds no members; the marker constructor forwards to the private one, and the static block
     * below makes one instance when the class loads.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new PreviewIssueEntity.Companion((DefaultConstructorMarker) null);
    }
}
