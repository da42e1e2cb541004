/*
 * Bundles search settings as a Gson-mapped object: three flags, fuzzy, sortPages and findAll, and
 * an optional sort criterion. Every field has a default, false for the flags and null for sortBy,
 * and the no-argument constructor applies all four at once.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * corresponds to the SearchOptions graphql type
 */
public final class SearchOptions {

    @SerializedName("fuzzy")
    private final boolean fuzzy;
    @SerializedName("sortPages")
    private final boolean sortPages;
    @SerializedName("findAll")
    private final boolean findAll;
    /**
     * May be null, in which case Gson by default leaves the sortBy key out of the JSON rather than
     * writing null.
     */
    @SerializedName("sortBy")
    private final SearchResultSortCriteria sortBy;

    public SearchOptions(boolean fuzzy, boolean sortPages, boolean findAll, SearchResultSortCriteria searchResultSortCriteria) {
        this.fuzzy = fuzzy;
        this.sortPages = sortPages;
        this.findAll = findAll;
        this.sortBy = searchResultSortCriteria;
    }

    public final boolean getFindAll() {
        return this.findAll;
    }

    public final boolean getFuzzy() {
        return this.fuzzy;
    }

    public final SearchResultSortCriteria getSortBy() {
        return this.sortBy;
    }

    public final boolean getSortPages() {
        return this.sortPages;
    }

    /**
     * Bits 1, 2 and 4 of defaultsMask reset fuzzy, sortPages and findAll to false, and bit 8
     * resets sortBy to null. A mask of 9, say, forces fuzzy to false and sortBy to null while
     * keeping the passed sortPages and findAll.
     */
    public SearchOptions(boolean fuzzy, boolean sortPages, boolean findAll, SearchResultSortCriteria searchResultSortCriteria, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : fuzzy, (defaultsMask & 2) != 0 ? false : sortPages, (defaultsMask & 4) != 0 ? false : findAll, (defaultsMask & 8) != 0 ? null : searchResultSortCriteria);
    }

    /**
     * 15 sets all four bits, so the result equals new SearchOptions(false, false, false, null).
     */
    public SearchOptions() {
        this(false, false, false, null, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof SearchOptions) && this.fuzzy == ((SearchOptions) obj).fuzzy && this.sortPages == ((SearchOptions) obj).sortPages && this.findAll == ((SearchOptions) obj).findAll && Intrinsics.areEqual(this.sortBy, ((SearchOptions) obj).sortBy)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each flag hashes as 1 or 0 and is folded in as (result + h) * 31 before the sortBy hash
        // is added. With only fuzzy true and sortBy null: 1 * 31 = 31, then 31 * 31 = 961, then
        // 961 * 31 = 29791, plus 0.
        int fuzzyHash = this.fuzzy ? 1 : 0;
        int result = fuzzyHash * 31;
        int sortPagesHash = this.sortPages ? 1 : 0;
        result = (result + sortPagesHash) * 31;
        int findAllHash = this.findAll ? 1 : 0;
        result = (result + findAllHash) * 31;
        SearchResultSortCriteria searchResultSortCriteria = this.sortBy;
        return result + (searchResultSortCriteria != null ? searchResultSortCriteria.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SearchOptions(fuzzy=" + this.fuzzy + ", sortPages=" + this.sortPages + ", findAll=" + this.findAll + ", sortBy=" + this.sortBy + ")";
    }
}
