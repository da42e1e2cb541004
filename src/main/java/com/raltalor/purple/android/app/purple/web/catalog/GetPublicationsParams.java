/*
 * Bundles the options of a publication query: a PublicationFilter, PublicationComparator sort
 * keys, an Integer in first, a string in after, an includeIssues flag and a nested
 * GetIssuesParams. It has the same layout, mask bits and hash folding as GetCategoriesParams; it
 * differs only in the filter and comparator types and the JSON key "publicationFilter". All fields
 * except the boolean may be null, and the no-arg constructor sets them to null and includeIssues
 * to false.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.PublicationComparator;
import com.raltalor.purple.android.catalog.graphql.PublicationFilter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetPublicationsParams {

    @SerializedName("publicationFilter")
    private final PublicationFilter publicationFilter;

    @SerializedName("sort")
    private final List<PublicationComparator> sort;

    /**
     * Boxed Integer, so a missing count is null and distinct from an explicit 0.
     */
    @SerializedName("first")
    private final Integer first;

    @SerializedName("after")
    private final String after;

    /**
     * Primitive, so it can never be null and stays false unless set.
     */
    @SerializedName("includeIssues")
    private final boolean includeIssues;

    /**
     * Compared and hashed through GetIssuesParams' own equals and hashCode, so a change to those
     * methods changes the results here.
     */
    @SerializedName("issuesParams")
    private final GetIssuesParams issuesParams;

    public GetPublicationsParams(PublicationFilter publicationFilter, List<PublicationComparator> sort, Integer first, String after, boolean includeIssues, GetIssuesParams issuesParams) {
        this.publicationFilter = publicationFilter;
        this.sort = sort;
        this.first = first;
        this.after = after;
        this.includeIssues = includeIssues;
        this.issuesParams = issuesParams;
    }

    public GetPublicationsParams(PublicationFilter publicationFilter, List list, Integer num, String str, boolean includeIssues, GetIssuesParams getIssuesParams, int mask, DefaultConstructorMarker marker) {
        // Each mask bit replaces one argument with its default: 1 publicationFilter, 2 sort, 4
        // first, 8 after, 16 includeIssues (false), 32 issuesParams. For example mask 48 resets
        // includeIssues and issuesParams and keeps the first four arguments. The marker is not
        // read.
        this((mask & 1) != 0 ? null : publicationFilter, (mask & 2) != 0 ? null : list, (mask & 4) != 0 ? null : num, (mask & 8) != 0 ? null : str, (mask & 16) != 0 ? false : includeIssues, (mask & 32) != 0 ? null : getIssuesParams);
    }

    public GetPublicationsParams() {
        // 63 sets all six bits, so every argument takes its default.
        this(null, null, null, null, false, null, 63, null);
    }

    public final String getAfter() {
        return this.after;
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

    public final PublicationFilter getPublicationFilter() {
        return this.publicationFilter;
    }

    public final List<PublicationComparator> getSort() {
        return this.sort;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetPublicationsParams) {
                GetPublicationsParams toJsonTree = (GetPublicationsParams)other;
                // The boolean is compared with == because it is primitive; the other five fields
                // use null-safe equality.
                if (Intrinsics.areEqual(publicationFilter, toJsonTree.publicationFilter) && Intrinsics.areEqual(sort, toJsonTree.sort) && Intrinsics.areEqual(first, toJsonTree.first) && Intrinsics.areEqual(after, toJsonTree.after) && includeIssues == toJsonTree.includeIssues && Intrinsics.areEqual(issuesParams, toJsonTree.issuesParams)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PublicationFilter filterThisThat = publicationFilter;
        // Each field's hash, 0 for null, is added and the running value is multiplied by 31 before
        // the next field. With only after = "a" (97) set, the steps give 0, 0, 0 and 97 * 31 =
        // 3007; includeIssues then adds 0, and the multiply below gives 93217.
        int sortThisThat = (filterThisThat != null ? filterThisThat.hashCode() : 0) * 31;
        List<PublicationComparator> filterThisThat_ = sort;
        sortThisThat = (sortThisThat + (filterThisThat_ != null ? filterThisThat_.hashCode() : 0)) * 31;
        Integer filterThisThat__ = first;
        sortThisThat = (sortThisThat + (filterThisThat__ != null ? filterThisThat__.hashCode() : 0)) * 31;
        String filterThisThat___ = after;
        sortThisThat = (sortThisThat + (filterThisThat___ != null ? filterThisThat___.hashCode() : 0)) * 31;
        // includeIssues
        sortThisThat += (includeIssues ? 1 : 0);

        // The 1 or 0 just added for includeIssues is multiplied here before the nested params'
        // hash is added, so includeIssues alone yields 31.
        sortThisThat *= 31;
        GetIssuesParams filterThis___ = issuesParams;
        int filterThisThat1 = sortThisThat;
        filterThisThat1 += filterThis___ != null ? filterThis___.hashCode() : 0;

        return filterThisThat1;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("GetPublicationsParams(publicationFilter=");
        inviteSubscriptionSent.append(publicationFilter);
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
