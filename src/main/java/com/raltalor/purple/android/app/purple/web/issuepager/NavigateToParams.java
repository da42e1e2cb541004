/*
 * Immutable Gson-mapped value that holds one issue identifier, read from the JSON key issueId.
 * Equality, hashing and the string form all rest on that single field, which may be null.
 */
package com.raltalor.purple.android.app.purple.web.issuepager;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateToParams {

    @SerializedName("issueId")
    private final String issueId;

    public NavigateToParams(String issueId) {
        this.issueId = issueId;
    }

    public final String getIssueId() {
        return issueId;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits first. Otherwise another NavigateToParams matches when both ids
        // are null or equal, and any other type fails.
        if (this != o) {
            if (o instanceof NavigateToParams) {
                NavigateToParams other = (NavigateToParams) o;
                if (Intrinsics.areEqual(issueId, other.issueId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String issueId = this.issueId;
        // A null id hashes to 0, which fits equals treating two null ids as equal.
        return issueId != null ? issueId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NavigateToParams(issueId=" + this.issueId + ")";
    }
}
