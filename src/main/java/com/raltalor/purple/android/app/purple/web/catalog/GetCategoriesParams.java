/*
 * Bundles the options of a category query: a CategoryFilter, a list of CategoryComparator sort
 * keys, an Integer in first, a string in after, an includeIssues flag and a nested
 * GetIssuesParams. Each field is written under the JSON key named in its annotation. Every field
 * except the boolean may be null, and the no-arg constructor leaves all of them null or false.
 * Equals, hashCode and toString walk the six fields in declaration order.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.CategoryComparator;
import com.raltalor.purple.android.catalog.graphql.CategoryFilter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetCategoriesParams {

    @SerializedName("categoryFilter")
    private final CategoryFilter categoryFilter;

    @SerializedName("sort")
    private final List<CategoryComparator> sort;

    /**
     * Boxed Integer rather than int, so an absent count stays null and is not confused with 0.
     */
    @SerializedName("first")
    private final Integer first;

    @SerializedName("after")
    private final String after;

    @SerializedName("includeIssues")
    private final boolean includeIssues;

    /**
     * Compared and hashed through GetIssuesParams' own equals and hashCode, so two instances match
     * only when their nested params match as well.
     */
    @SerializedName("issuesParams")
    private final GetIssuesParams issuesParams;

    public GetCategoriesParams(CategoryFilter categoryFilter, List<CategoryComparator> sort, Integer first, String after, boolean includeIssues, GetIssuesParams issuesParams) {
        this.categoryFilter = categoryFilter;
        this.sort = sort;
        this.first = first;
        this.after = after;
        this.includeIssues = includeIssues;
        this.issuesParams = issuesParams;
    }

    public GetCategoriesParams(CategoryFilter categoryFilter, List list, Integer num, String str, boolean includeIssues, GetIssuesParams getIssuesParams, int mask, DefaultConstructorMarker marker) {
        // Each set bit of mask replaces one argument with its default: 1 categoryFilter, 2 sort, 4
        // first, 8 after, 16 includeIssues (false) and 32 issuesParams. For example mask 12 nulls
        // first and after and keeps the other four arguments. The marker is not read.
        this((mask & 1) != 0 ? null : categoryFilter, (mask & 2) != 0 ? null : list, (mask & 4) != 0 ? null : num, (mask & 8) != 0 ? null : str, (mask & 16) != 0 ? false : includeIssues, (mask & 32) != 0 ? null : getIssuesParams);
    }

    public GetCategoriesParams() {
        // 63 is 1 + 2 + 4 + 8 + 16 + 32, so every bit is set and every argument falls back to its
        // default.
        this(null, null, null, null, false, null, 63, null);
    }

    public final String getAfter() {
        return this.after;
    }

    public final CategoryFilter getCategoryFilter() {
        return this.categoryFilter;
    }

    public final Integer getFirst() {
        return this.first;
    }

    public final boolean getIncludeIssues() {
        return this.includeIssues;
    }

    public final GetIssuesParams getIssuesParams() {
        return this.issuesParams;
    }

    public final List<CategoryComparator> getSort() {
        return this.sort;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetCategoriesParams) {
                GetCategoriesParams o = (GetCategoriesParams)other;
                if (Intrinsics.areEqual(categoryFilter, o.categoryFilter) &&
                    Intrinsics.areEqual(sort, o.sort) &&
                    Intrinsics.areEqual(first, o.first) &&
                    Intrinsics.areEqual(after, o.after) &&
                    includeIssues == o.includeIssues &&
                    Intrinsics.areEqual(issuesParams, o.issuesParams)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CategoryFilter triples = categoryFilter;
        // Each field's hash, 0 for null, is added and the running value is multiplied by 31 before
        // the next field, wrapping on int overflow. With only first = 5 set, the steps give 0, 0,
        // 155 and 4805; includeIssues then adds 0, and the final multiply gives 148955.
        int tripleThisThat = (triples != null ? triples.hashCode() : 0) * 31;
        List<CategoryComparator> triples_ = sort;
        tripleThisThat = (tripleThisThat + (triples_ != null ? triples_.hashCode() : 0)) * 31;
        Integer triples__ = first;
        tripleThisThat = (tripleThisThat + (triples__ != null ? triples__.hashCode() : 0)) * 31;
        String triples___ = after;
        tripleThisThat = (tripleThisThat + (triples___ != null ? triples___.hashCode() : 0)) * 31;

        // includeIssues
        tripleThisThat += (includeIssues ? 1 : 0);

        // The 1 or 0 just added for includeIssues is multiplied here before the nested params'
        // hash is added, so includeIssues true with every other field empty yields 31.
        tripleThisThat *= 31;
        GetIssuesParams triples____ = this.issuesParams;
        int tripleThisThat___ = tripleThisThat;
        tripleThisThat___ += triples____ != null ? triples____.hashCode() : 0;

        return tripleThisThat___;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("GetCategoriesParams(categoryFilter=");
        inviteSubscriptionSent.append(categoryFilter);
        inviteSubscriptionSent.append(", sort=");
        inviteSubscriptionSent.append(sort);
        inviteSubscriptionSent.append(", first=");
        inviteSubscriptionSent.append(first);
        inviteSubscriptionSent.append(", after=");
        inviteSubscriptionSent.append(after);
        inviteSubscriptionSent.append(", includeIssues=");
        inviteSubscriptionSent.append(includeIssues);
        inviteSubscriptionSent.append(", issuesParams=");
        inviteSubscriptionSent.append(issuesParams);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
