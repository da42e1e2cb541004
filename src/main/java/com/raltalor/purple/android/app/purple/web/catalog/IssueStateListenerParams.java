/*
 * Carries the three values that identify one issue at one version (a publication id, an issue id
 * and an integer version), with Gson mapping each field to the JSON key of the same name.
 * Instances are immutable and compare by value, so two with equal values in all three fields are
 * equal and hash alike.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class IssueStateListenerParams {
    @SerializedName("publicationId")
    private final String publicationId;
    @SerializedName("issueId")
    private final String issueId;
    @SerializedName("issueVersion")
    private final int issueVersion;

    /**
     * Both strings must be non-null, or Intrinsics throws before any field is set. The version is
     * not range-checked, so zero or negative values are stored as given.
     */
    public IssueStateListenerParams(String publicationId, String issueId, int issueVersion) {
        Intrinsics.checkNotNullParameter(publicationId, "publicationId");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        this.publicationId = publicationId;
        this.issueId = issueId;
        this.issueVersion = issueVersion;
    }

    public final String getPublicationId() {
        return this.publicationId;
    }

    public final String getIssueId() {
        return this.issueId;
    }

    public final int getIssueVersion() {
        return this.issueVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IssueStateListenerParams) {
                IssueStateListenerParams o = (IssueStateListenerParams) other;
                if (Intrinsics.areEqual(this.publicationId, o.publicationId) && Intrinsics.areEqual(this.issueId, o.issueId)) {
                    if (this.issueVersion == o.issueVersion) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String publicationId = this.publicationId;
        int issueIdHash = 0;
        int upToPublicationId = (publicationId != null ? publicationId.hashCode() : 0) * 31;
        String issueId = this.issueId;
        if (issueId != null) {
            issueIdHash = issueId.hashCode();
        }
        return ((upToPublicationId + issueIdHash) * 31) + this.issueVersion;
    }

    @Override
    public String toString() {
        return "IssueStateListenerParams(publicationId=" + this.publicationId + ", issueId=" + this.issueId + ", issueVersion=" + this.issueVersion + ")";
    }
}
