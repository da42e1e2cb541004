/*
 * Describes a category filter that Gson serializes to JSON, with conditions on id, parent id,
 * name, properties and issues, plus lists of further CategoryFilter objects under the keys AND and
 * OR. Because those lists hold the same type, filters nest into trees of any depth, and equals,
 * hashCode and toString descend through them by way of each list's own methods. Every field is
 * optional, and the no-argument constructor leaves all seven null.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFilter {

    /**
     * The elements are CategoryFilter values themselves, so Gson writes each one out with this
     * same field mapping.
     */
    @SerializedName("AND")
    private final List<CategoryFilter> andFilters;
    @SerializedName("OR")
    private final List<CategoryFilter> orFilters;
    @SerializedName("id")
    private final StringFilter id;
    @SerializedName("parentCategoryId")
    private final StringFilter parentCategoryId;
    @SerializedName("name")
    private final StringFilter name;
    @SerializedName("properties")
    private final MapFilter properties;
    @SerializedName("issues")
    private final IssueListFilter issues;

    public CategoryFilter(List<CategoryFilter> andFilters, List<CategoryFilter> orFilters, StringFilter id, StringFilter parentCategoryId, StringFilter name, MapFilter mapFilter, IssueListFilter issueListFilter) {
        this.andFilters = andFilters;
        this.orFilters = orFilters;
        this.id = id;
        this.parentCategoryId = parentCategoryId;
        this.name = name;
        this.properties = mapFilter;
        this.issues = issueListFilter;
    }

    public final List<CategoryFilter> getAndFilters() {
        return this.andFilters;
    }

    public final StringFilter getId() {
        return this.id;
    }

    public final IssueListFilter getIssues() {
        return this.issues;
    }

    public final StringFilter getName() {
        return this.name;
    }

    public final List<CategoryFilter> getOrFilters() {
        return this.orFilters;
    }

    public final StringFilter getParentCategoryId() {
        return this.parentCategoryId;
    }

    public final MapFilter getProperties() {
        return this.properties;
    }

    /**
     * Each set bit of defaultsMask forces one argument to null, in parameter order: 1 andFilters,
     * 2 orFilters, 4 id, 8 parentCategoryId, 16 name, 32 mapFilter, 64 issueListFilter. A mask of
     * 20 (4 + 16), for instance, nulls id and name and keeps the rest, and the marker argument is
     * not read.
     */
    public CategoryFilter(List andFilters, List orFilters, StringFilter id, StringFilter parentCategoryId, StringFilter name, MapFilter mapFilter, IssueListFilter issueListFilter, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : andFilters, (defaultsMask & 2) != 0 ? null : orFilters, (defaultsMask & 4) != 0 ? null : id, (defaultsMask & 8) != 0 ? null : parentCategoryId, (defaultsMask & 16) != 0 ? null : name, (defaultsMask & 32) != 0 ? null : mapFilter, (defaultsMask & 64) != 0 ? null : issueListFilter);
    }

    /**
     * 127 sets all seven bits, so every field is null, and by default Gson leaves null fields out,
     * giving an empty JSON object.
     */
    public CategoryFilter() {
        this(null, null, null, null, null, null, null, 127, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Fields are compared with null-tolerant equality, so two null fields match, and the lists
        // match only when their elements are equal pairwise in the same order.
        if ((obj instanceof CategoryFilter) && Intrinsics.areEqual(this.andFilters, ((CategoryFilter) obj).andFilters) && Intrinsics.areEqual(this.orFilters, ((CategoryFilter) obj).orFilters) && Intrinsics.areEqual(this.id, ((CategoryFilter) obj).id) && Intrinsics.areEqual(this.parentCategoryId, ((CategoryFilter) obj).parentCategoryId) && Intrinsics.areEqual(this.name, ((CategoryFilter) obj).name) && Intrinsics.areEqual(this.properties, ((CategoryFilter) obj).properties) && Intrinsics.areEqual(this.issues, ((CategoryFilter) obj).issues)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes in declaration order as result = (result + h) * 31, using 0
        // for null, and adds the last field without a further multiply, so an all-null filter
        // hashes to 0.
        List<CategoryFilter> andFilters = this.andFilters;
        int i = 0;
        int result = (andFilters != null ? andFilters.hashCode() : 0) * 31;
        List<CategoryFilter> orFilters = this.orFilters;
        result = (result + (orFilters != null ? orFilters.hashCode() : 0)) * 31;
        StringFilter id = this.id;
        result = (result + (id != null ? id.hashCode() : 0)) * 31;
        StringFilter parentCategoryId = this.parentCategoryId;
        result = (result + (parentCategoryId != null ? parentCategoryId.hashCode() : 0)) * 31;
        StringFilter name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        MapFilter mapFilter = this.properties;
        result = (result + (mapFilter != null ? mapFilter.hashCode() : 0)) * 31;
        IssueListFilter issueListFilter = this.issues;
        if (issueListFilter != null) {
            i = issueListFilter.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "CategoryFilter(AND=" + this.andFilters + ", OR=" + this.orFilters + ", id=" + this.id + ", parentCategoryId=" + this.parentCategoryId + ", name=" + this.name + ", properties=" + this.properties + ", issues=" + this.issues + ")";
    }
}
