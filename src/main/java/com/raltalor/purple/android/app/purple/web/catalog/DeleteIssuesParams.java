/*
 * Carries an optional list of issue ids under the JSON key "issueIds". Equals and hashCode defer
 * to the list's own methods, so two instances match only when their lists hold equal ids in the
 * same order.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters to delete issues.
 *
 * @param issueIds A list of issue ids to delete.
 */
public final class DeleteIssuesParams {

    @SerializedName("issueIds")
    private final List<String> issueIds;

    public DeleteIssuesParams(List<String> issueIds) {
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getIssueIds and affect equals.
        this.issueIds = issueIds;
    }

    public DeleteIssuesParams(List list, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 of mask replaces the list with null; the marker is never read.
        this((mask & 1) != 0 ? null : list);
    }

    public DeleteIssuesParams() {
        // Mask 1 makes the result equal to new DeleteIssuesParams(null), which hashes to 0.
        this(null, 1, null);
    }

    public final List<String> getIssueIds() {
        return this.issueIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeleteIssuesParams) {
                DeleteIssuesParams gson = (DeleteIssuesParams)other;
                if (Intrinsics.areEqual(issueIds, gson.issueIds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> issueIds = this.issueIds;
        return issueIds != null ? issueIds.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("DeleteIssuesParams(issueIds=");
        inviteSubscriptionSent.append(issueIds);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
