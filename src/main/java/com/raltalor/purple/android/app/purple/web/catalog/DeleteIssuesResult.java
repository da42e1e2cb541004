/*
 * Maps each issue id key to the DeleteIssueResult for that issue, under the JSON key "results".
 * Equality and hashing follow the Map contract, so two results holding the same entries are equal
 * whatever their insertion order.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteIssuesResult {

    @SerializedName("results")
    private final Map<String, DeleteIssueResult> results;

    public DeleteIssuesResult(Map<String, DeleteIssueResult> results) {
        // Throws on a null map, so a result with no deletions has to carry an empty map rather
        // than null.
        Intrinsics.checkNotNullParameter(results, "results");
        this.results = results;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeleteIssuesResult) {
                DeleteIssuesResult toJsonTree = (DeleteIssuesResult)other;
                if (Intrinsics.areEqual(results, toJsonTree.results)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Map<String, DeleteIssueResult> results = this.results;
        return results != null ? results.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("DeleteIssuesResult(results=");
        inviteSubscriptionSent.append(results);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
