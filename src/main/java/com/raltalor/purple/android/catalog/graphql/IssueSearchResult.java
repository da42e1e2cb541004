/*
 * Pairs one catalog issue with its list of page hits as a Gson-mapped value object. It has no
 * getters here; equality, hashing and text form cover both fields.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IssueSearchResult {

    /**
     * Stores both references as given, with no copy of the list.
     */
    public IssueSearchResult(CatalogIssue catalogIssue, List<PageHit> list) {
        this.issue = catalogIssue;
        this.pageHits = list;
    }

    public String toString() {
        return "IssueSearchResult(issue=" + this.issue + ", pageHits=" + this.pageHits + ")";
    }

    /**
     * Computes issue hash times 31 plus page-hit list hash, with 0 for either null.
     */
    public int hashCode() {
        CatalogIssue catalogIssue = this.issue;

        int hashCode = (catalogIssue != null ? catalogIssue.hashCode() : 0) * 31;
        List<PageHit> list = this.pageHits;

        return hashCode + (list != null ? list.hashCode() : 0);
    }

    /**
     * Equal when issue and pageHits are each equal or both null.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof IssueSearchResult)) {
                return false;
            } else {
                IssueSearchResult issueSearchResult = (IssueSearchResult) obj;
                if (!Intrinsics.areEqual(this.issue, issueSearchResult.issue) || !Intrinsics.areEqual(this.pageHits, issueSearchResult.pageHits)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gson maps the JSON keys issue and pageHits onto these fields.
     */
    @SerializedName("issue")
    private final CatalogIssue issue;

    @SerializedName("pageHits")
    private final List<PageHit> pageHits;
}
