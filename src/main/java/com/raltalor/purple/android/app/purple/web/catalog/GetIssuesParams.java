/*
 * Bundles the options of an issue query: an IssueFilter, a list of IssueComparator sort keys, an
 * Integer in first and a string in after, each serialized under the key in its annotation. All
 * four may be null, and the no-arg constructor produces exactly that. Instances are also nested
 * inside GetCategoriesParams and GetPublicationsParams, whose equals and hashCode call into the
 * ones here.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.IssueComparator;
import com.raltalor.purple.android.catalog.graphql.IssueFilter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetIssuesParams {

    @SerializedName("issueFilter")
    private final IssueFilter issueFilter;

    @SerializedName("sort")
    private final List<IssueComparator> sort;

    /**
     * Boxed so that an unset count is null rather than 0.
     */
    @SerializedName("first")
    private final Integer first;

    @SerializedName("after")
    private final String after;

    public GetIssuesParams(IssueFilter issueFilter, List<IssueComparator> sort, Integer first, String after) {
        this.issueFilter = issueFilter;
        this.sort = sort;
        this.first = first;
        this.after = after;
    }

    public GetIssuesParams(IssueFilter issueFilter, List list, Integer num, String str, int mask, DefaultConstructorMarker marker) {
        // Each set bit of mask substitutes null for one argument: 1 issueFilter, 2 sort, 4 first,
        // 8 after. For example mask 6 keeps only issueFilter and after. The marker is unused.
        this((mask & 1) != 0 ? null : issueFilter, (mask & 2) != 0 ? null : list, (mask & 4) != 0 ? null : num, (mask & 8) != 0 ? null : str);
    }

    public GetIssuesParams() {
        // 15 is 1 + 2 + 4 + 8, so all four arguments become null.
        this(null, null, null, null, 15, null);
    }

    public final String getAfter() {
        return this.after;
    }

    public final Integer getFirst() {
        return this.first;
    }

    public final IssueFilter getIssueFilter() {
        return this.issueFilter;
    }

    public final List<IssueComparator> getSort() {
        return this.sort;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetIssuesParams) {
                GetIssuesParams toJsonTree = (GetIssuesParams)other;
                // All four fields must match under null-safe equality, and the checks stop at the
                // first mismatch.
                if (Intrinsics.areEqual(issueFilter, toJsonTree.issueFilter) && Intrinsics.areEqual(sort, toJsonTree.sort) && Intrinsics.areEqual(first, toJsonTree.first) && Intrinsics.areEqual(after, toJsonTree.after)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        IssueFilter issueFilter = this.issueFilter;
        // Folds the four hashes with the multiplier 31, with null counting as 0. With only first =
        // 10 set, the third step gives (0 + 10) * 31 = 310, and the null after adds 0, so the
        // result is 310.
        int filterThisThat = (issueFilter != null ? issueFilter.hashCode() : 0) * 31;
        List<IssueComparator> trans1 = sort;
        filterThisThat = (filterThisThat + (trans1 != null ? trans1.hashCode() : 0)) * 31;
        Integer trans2 = first;
        filterThisThat = (filterThisThat + (trans2 != null ? trans2.hashCode() : 0)) * 31;
        String trans3 = this.after;
        return filterThisThat + (trans3 != null ? trans3.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("GetIssuesParams(issueFilter=");
        inviteSubscriptionSent.append(issueFilter);
        inviteSubscriptionSent.append(", sort=");
        inviteSubscriptionSent.append(sort);
        inviteSubscriptionSent.append(", first=");
        inviteSubscriptionSent.append(first);
        inviteSubscriptionSent.append(", after=");
        inviteSubscriptionSent.append(after);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
