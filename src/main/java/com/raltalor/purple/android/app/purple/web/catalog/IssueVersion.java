/*
 * Pairs an issue id with an integer version as an immutable value that Gson reads and writes under
 * the keys issueId and issueVersion. component1 and component2 return the same two values as the
 * getters, in that order, so the pair can be unpacked by position.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class IssueVersion {
    @SerializedName("issueId")
    private final String issueId;
    @SerializedName("issueVersion")
    private final int issueVersion;

    /**
     * The id must be non-null or Intrinsics throws; the version is stored without any range check.
     */
    public IssueVersion(String issueId, int issueVersion) {
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        this.issueId = issueId;
        this.issueVersion = issueVersion;
    }

    public final String getIssueId() {
        return this.issueId;
    }

    public final int getIssueVersion() {
        return this.issueVersion;
    }

    public final String component1() {
        return this.issueId;
    }

    public final int component2() {
        return this.issueVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IssueVersion) {
                IssueVersion o = (IssueVersion) other;
                if (Intrinsics.areEqual(this.issueId, o.issueId)) {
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
        // Multiplies the id hash by 31 and adds the version, counting a null id as 0. An id of "a"
        // (97) with version 2 gives 97*31+2 = 3009.
        String issueId = this.issueId;
        return ((issueId != null ? issueId.hashCode() : 0) * 31) + this.issueVersion;
    }

    @Override
    public String toString() {
        return "IssueVersion(issueId=" + this.issueId + ", issueVersion=" + this.issueVersion + ")";
    }
}
