/*
 * Describes a filter over a list of issues as a Gson-mapped value object: a negation flag, a
 * content filter and a size filter. negated is a primitive boolean and defaults to false; content
 * and size are null when left out. The mask constructor lets callers leave any of the three fields
 * out, and equality, hashing and text form cover all three.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueListFilter {
    public final IssueListContentFilter getContent() {
        return this.content;
    }

    public final boolean getNegated() {
        return this.negated;
    }

    public final IntFilter getSize() {
        return this.size;
    }

    /**
     * Stores the three arguments as given; content and size may be null.
     */
    public IssueListFilter(boolean bl, IssueListContentFilter issueListContentFilter, IntFilter intFilter) {
        this.negated = bl;
        this.content = issueListContentFilter;
        this.size = intFilter;
    }

    /**
     * Bit 1 forces negated to false, bit 2 makes content null and bit 4 makes size null. For
     * example mask 5 keeps only content. marker is not read.
     */
    public IssueListFilter(boolean bl, IssueListContentFilter issueListContentFilter, IntFilter intFilter, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : bl, (mask & 2) != 0 ? null : issueListContentFilter, (mask & 4) != 0 ? null : intFilter);
    }

    public IssueListFilter() {
        // Mask 7 sets all three bits, giving negated false with content and size null.
        this(false, null, null, 7, null);
    }

    public String toString() {
        return "IssueListFilter(negated=" + this.negated + ", content=" + this.content + ", size=" + this.size + ")";
    }

    /**
     * negated counts as 1 or 0, then content and size hashes are folded in with a factor of 31.
     * For the default filter every part is 0, so the hash is 0; with only negated set it is 1 * 31
     * * 31 = 961.
     */
    public int hashCode() {
        int intValue = this.negated ? 1 : 0;

        int hashCode = intValue * 31;
        IssueListContentFilter issueListContentFilter = this.content;

        int hashCode1 = (hashCode + (issueListContentFilter != null ? issueListContentFilter.hashCode() : 0)) * 31;
        IntFilter intFilter = this.size;

        return hashCode1 + (intFilter != null ? intFilter.hashCode() : 0);
    }

    /**
     * Compares negated directly and the two object fields by value, treating two nulls as equal.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof IssueListFilter)) {
                return false;
            }
            IssueListFilter other = (IssueListFilter) object;
            if (this.negated != other.negated || !Intrinsics.areEqual(this.content, other.content) || !Intrinsics.areEqual(this.size, other.size)) {
                return false;
            }
        }

        return true;
    }

    @SerializedName("negated")
    private final boolean negated;

    @SerializedName("content")
    private final IssueListContentFilter content;

    @SerializedName("size")
    private final IntFilter size;

}
