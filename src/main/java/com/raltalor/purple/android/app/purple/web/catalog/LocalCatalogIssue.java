/*
 * Describes one locally known catalog issue (its id, version, name, owning publication and a
 * CatalogIssueState) for Gson to write under the key given on each field. It has no getters, so
 * its values reach other code only through JSON, equals, hashCode and toString. All five fields
 * take part in equals and hashCode, which walk them in the same order.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.CatalogIssueState;
import kotlin.jvm.internal.Intrinsics;

public final class LocalCatalogIssue {
    @SerializedName("id")
    private final String id;
    @SerializedName("version")
    private final int version;
    @SerializedName("name")
    private final String name;
    @SerializedName("publicationId")
    private final String publicationId;
    @SerializedName("state")
    private final CatalogIssueState state;

    /**
     * Every reference argument must be non-null or Intrinsics throws; only the version is
     * unchecked, so zero or negative values are kept.
     */
    public LocalCatalogIssue(String id, int version, String name, String publicationId, CatalogIssueState state) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(publicationId, "publicationId");
        Intrinsics.checkNotNullParameter(state, "state");
        this.id = id;
        this.version = version;
        this.name = name;
        this.publicationId = publicationId;
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same reference, and false for any other type. Ids are
        // compared first; only when they match are version, name, publication id and state
        // checked, and any one difference gives false.
        if (this != other) {
            if (other instanceof LocalCatalogIssue) {
                LocalCatalogIssue o = (LocalCatalogIssue) other;
                if (Intrinsics.areEqual(this.id, o.id)) {
                    if (!(this.version == o.version) || !Intrinsics.areEqual(this.name, o.name) || !Intrinsics.areEqual(this.publicationId, o.publicationId) || !Intrinsics.areEqual(this.state, o.state)) {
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
        // Accumulates id, version, name, publication id and state in that order, multiplying the
        // running total by 31 before adding each next field and counting null as 0. The state hash
        // is the last term and is added without a further multiply.
        String id = this.id;
        int stateHash = 0;
        int upToVersion = (((id != null ? id.hashCode() : 0) * 31) + this.version) * 31;
        String name = this.name;
        int upToName = (upToVersion + (name != null ? name.hashCode() : 0)) * 31;
        String publicationId = this.publicationId;
        int upToPublicationId = (upToName + (publicationId != null ? publicationId.hashCode() : 0)) * 31;
        CatalogIssueState catalogIssueState = this.state;
        if (catalogIssueState != null) {
            stateHash = catalogIssueState.hashCode();
        }
        return upToPublicationId + stateHash;
    }

    @Override
    public String toString() {
        return "LocalCatalogIssue(id=" + this.id + ", version=" + this.version + ", name=" + this.name + ", publicationId=" + this.publicationId + ", state=" + this.state + ")";
    }
}
