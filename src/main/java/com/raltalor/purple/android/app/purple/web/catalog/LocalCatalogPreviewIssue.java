/*
 * Describes one locally known preview issue: its own id and version, the publication it belongs
 * to, the issue id it points at and a CatalogIssueState, all written by Gson under the field keys.
 * It has no getters, so its values surface only through JSON, equals, hashCode and toString, which
 * all use the five fields in one order. The id and issueId are separate fields, and both must
 * match for equality.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.CatalogIssueState;
import kotlin.jvm.internal.Intrinsics;

public final class LocalCatalogPreviewIssue {
    @SerializedName("id")
    private final String id;
    @SerializedName("version")
    private final int version;
    @SerializedName("publicationId")
    private final String publicationId;
    @SerializedName("issueId")
    private final String issueId;
    @SerializedName("state")
    private final CatalogIssueState state;

    /**
     * The id, publication id, issue id and state must be non-null, or Intrinsics throws before
     * anything is assigned. The version is stored as given.
     */
    public LocalCatalogPreviewIssue(String id, int version, String publicationId, String issueId, CatalogIssueState state) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(publicationId, "publicationId");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        Intrinsics.checkNotNullParameter(state, "state");
        this.id = id;
        this.version = version;
        this.publicationId = publicationId;
        this.issueId = issueId;
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        // Stops at an id mismatch; otherwise version, publication id, issue id and state must all
        // match for true.
        if (this != other) {
            if (other instanceof LocalCatalogPreviewIssue) {
                LocalCatalogPreviewIssue o = (LocalCatalogPreviewIssue) other;
                if (Intrinsics.areEqual(this.id, o.id)) {
                    if (!(this.version == o.version) || !Intrinsics.areEqual(this.publicationId, o.publicationId) || !Intrinsics.areEqual(this.issueId, o.issueId) || !Intrinsics.areEqual(this.state, o.state)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold: ((((id*31+version)*31+publicationId)*31+issueId)*31)+state.
        // A null hash counts as 0, and int overflow wraps.
        String id = this.id;
        int stateHash = 0;
        int upToVersion = (((id != null ? id.hashCode() : 0) * 31) + this.version) * 31;
        String publicationId = this.publicationId;
        int upToPublicationId = (upToVersion + (publicationId != null ? publicationId.hashCode() : 0)) * 31;
        String issueId = this.issueId;
        int upToIssueId = (upToPublicationId + (issueId != null ? issueId.hashCode() : 0)) * 31;
        CatalogIssueState catalogIssueState = this.state;
        if (catalogIssueState != null) {
            stateHash = catalogIssueState.hashCode();
        }
        return upToIssueId + stateHash;
    }

    @Override
    public String toString() {
        return "LocalCatalogPreviewIssue(id=" + this.id + ", version=" + this.version + ", publicationId=" + this.publicationId + ", issueId=" + this.issueId + ", state=" + this.state + ")";
    }
}
