/*
 * Carries the inputs of a search request (a phrase, SearchOptions, an IssueFilter, a page size
 * first and a cursor after), with Gson mapping each to its key. Every field is nullable and none
 * is checked, so any subset may be absent. The mask constructor and the no-argument constructor
 * build instances in which chosen fields are null. All five fields take part in equals, hashCode
 * and toString.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.IssueFilter;
import com.raltalor.purple.android.catalog.graphql.SearchOptions;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchParams {
    @SerializedName("after")
    private final String after;
    /**
     * Declared as Integer rather than int, so an unset page size stays null instead of becoming 0.
     */
    @SerializedName("first")
    private final Integer first;
    @SerializedName("issueFilter")
    private final IssueFilter issueFilter;
    @SerializedName("options")
    private final SearchOptions options;
    @SerializedName("phrase")
    private final String phrase;

    /**
     * The parameters run phrase, options, issueFilter, first, after, which is also the order used
     * by equals, hashCode and toString. This differs from the declaration order of the fields
     * above.
     */
    public SearchParams(String phrase, SearchOptions options, IssueFilter issueFilter, Integer first, String after) {
        this.phrase = phrase;
        this.options = options;
        this.issueFilter = issueFilter;
        this.first = first;
        this.after = after;
    }

    /**
     * Each bit of defaultsMask nulls one argument: 1 phrase, 2 options, 4 issueFilter, 8 first, 16
     * after. For example, mask 12 (8+4) keeps phrase, options and after but nulls issueFilter and
     * first.
     */
    public SearchParams(String phrase, SearchOptions options, IssueFilter issueFilter, Integer first, String after, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : phrase, (defaultsMask & 2) != 0 ? null : options, (defaultsMask & 4) != 0 ? null : issueFilter, (defaultsMask & 8) != 0 ? null : first, (defaultsMask & 16) != 0 ? null : after);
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

    public final SearchOptions getOptions() {
        return this.options;
    }

    public final String getPhrase() {
        return this.phrase;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchParams) {
                SearchParams o = (SearchParams) other;
                if (Intrinsics.areEqual(this.phrase, o.phrase) && Intrinsics.areEqual(this.options, o.options) && Intrinsics.areEqual(this.issueFilter, o.issueFilter) && Intrinsics.areEqual(this.first, o.first) && Intrinsics.areEqual(this.after, o.after)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds phrase, options, issueFilter, first and after with multiplier 31, counting null as
        // 0. A first of 20 adds 20 to its term, because an Integer hashes to its value.
        String phrase = this.phrase;
        int afterHash = 0;
        int upToPhrase = (phrase != null ? phrase.hashCode() : 0) * 31;
        SearchOptions searchOptions = this.options;
        int upToOptions = (upToPhrase + (searchOptions != null ? searchOptions.hashCode() : 0)) * 31;
        IssueFilter issueFilter = this.issueFilter;
        int upToIssueFilter = (upToOptions + (issueFilter != null ? issueFilter.hashCode() : 0)) * 31;
        Integer first = this.first;
        int upToFirst = (upToIssueFilter + (first != null ? first.hashCode() : 0)) * 31;
        String after = this.after;
        if (after != null) {
            afterHash = after.hashCode();
        }
        return upToFirst + afterHash;
    }

    @Override
    public String toString() {
        return "SearchParams(phrase=" + this.phrase + ", options=" + this.options + ", issueFilter=" + this.issueFilter + ", first=" + this.first + ", after=" + this.after + ")";
    }

    /**
     * Mask 31 sets all five bits, so every field ends up null.
     */
    public SearchParams() {
        this((String) null, (SearchOptions) null, (IssueFilter) null, (Integer) null, (String) null, 31, (DefaultConstructorMarker) null);
    }
}
