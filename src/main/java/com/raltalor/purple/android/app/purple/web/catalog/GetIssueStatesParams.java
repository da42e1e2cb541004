/*
 * Carries a list of IssueVersion entries under the JSON key "issues". The list may be null, and
 * equality and hashing go through List.equals and List.hashCode, so both order and duplicates
 * matter.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters to query the states of the given issues.
 *
 * @param issues A list of client issue versions.
 */
public final class GetIssueStatesParams {

    @SerializedName("issues")
    private final List<IssueVersion> issues;

    public GetIssueStatesParams(List<IssueVersion> issues) {
        // Stores the caller's list reference directly, so later changes to that list show through
        // getIssues and change the results of equals and hashCode.
        this.issues = issues;
    }

    public GetIssueStatesParams(List list, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 of mask replaces the list with null; the marker argument is never read.
        this((mask & 1) != 0 ? null : list);
    }

    public GetIssueStatesParams() {
        // Mask 1 makes the result the same as new GetIssueStatesParams(null): getIssues returns
        // null and hashCode is 0.
        this(null, 1, null);
    }

    public final List<IssueVersion> getIssues() {
        return this.issues;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetIssueStatesParams) {
                GetIssueStatesParams gson = (GetIssueStatesParams)other;
                if (Intrinsics.areEqual(issues, gson.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<IssueVersion> issues = this.issues;
        return issues != null ? issues.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("GetIssueStatesParams(issues=");
        inviteSubscriptionSent.append(issues);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
