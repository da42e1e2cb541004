/*
 * Describes a condition on a list of strings, combining an optional content condition, an optional
 * size condition and a negated flag, all serialized by Gson. Each can be left out: negated then
 * defaults to false and the other two to null.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Filter string list values
 */
public final class StringListFilter {

    @SerializedName("negated")
    private final boolean negated;
    /**
     * Nests a StringListContentFilter, which in turn carries its own StringFilter, so a fully
     * specified content condition is three objects deep.
     */
    @SerializedName("content")
    private final StringListContentFilter content;
    @SerializedName("size")
    private final IntFilter size;

    public StringListFilter(boolean negated, StringListContentFilter stringListContentFilter, IntFilter intFilter) {
        this.negated = negated;
        this.content = stringListContentFilter;
        this.size = intFilter;
    }

    public final StringListContentFilter getContent() {
        return this.content;
    }

    public final boolean getNegated() {
        return this.negated;
    }

    public final IntFilter getSize() {
        return this.size;
    }

    /**
     * Bit 1 resets negated to false, bit 2 nulls content and bit 4 nulls size, so mask 6, for
     * example, keeps only the passed negated.
     */
    public StringListFilter(boolean negated, StringListContentFilter stringListContentFilter, IntFilter intFilter, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : negated, (defaultsMask & 2) != 0 ? null : stringListContentFilter, (defaultsMask & 4) != 0 ? null : intFilter);
    }

    /**
     * 7 sets all three bits, giving negated false and both content and size null.
     */
    public StringListFilter() {
        this(false, null, null, 7, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof StringListFilter) && this.negated == ((StringListFilter) obj).negated && Intrinsics.areEqual(this.content, ((StringListFilter) obj).content) && Intrinsics.areEqual(this.size, ((StringListFilter) obj).size)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes negated as 1 or 0, then folds in content and size as (result + h) * 31, using 0
        // for null. With negated true and the rest null: (1 * 31 + 0) * 31 + 0 = 961.
        boolean negated = this.negated;
        int negatedHash = 1;
        if (!negated) {
            negatedHash = negated ? 1 : 0;
        }
        int result = negatedHash * 31;
        StringListContentFilter stringListContentFilter = this.content;
        result = (result + (stringListContentFilter != null ? stringListContentFilter.hashCode() : 0)) * 31;
        IntFilter intFilter = this.size;
        return result + (intFilter != null ? intFilter.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StringListFilter(negated=" + this.negated + ", content=" + this.content + ", size=" + this.size + ")";
    }
}
