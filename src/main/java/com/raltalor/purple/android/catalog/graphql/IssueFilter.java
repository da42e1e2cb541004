/*
 * Describes one issue query filter as a Gson-mapped value object, where every criterion is
 * optional and null means that criterion is absent. The and and or lists nest further IssueFilter
 * objects, so a filter can form a tree of conditions. The mask constructor lets callers leave any
 * field out, and the no-argument constructor builds a filter with every field null. equals,
 * hashCode and toString cover all twelve fields in the same order, so two filters with the same
 * criteria are interchangeable as map keys or in sets.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IssueFilter {
    /**
     * Sub-filters under the JSON key AND; the list may nest further and or or lists to any depth.
     */
    public final List<IssueFilter> getAnd() {
        return this.and;
    }

    public final StringFilter getAlias() {
        return this.alias;
    }

    public final StringListFilter getCategories() {
        return this.categories;
    }

    public final StringFilter getExternalIssueId() {
        return this.externalIssueId;
    }

    public final StringFilter getId() {
        return this.id;
    }

    /**
     * Sub-filters under the JSON key OR.
     */
    public final List<IssueFilter> getOr() {
        return this.or;
    }

    public final MapFilter getProperties() {
        return this.properties;
    }

    public final PublicationFilter getPublication() {
        return this.publication;
    }

    public final DateFilter getPublicationDate() {
        return this.publicationDate;
    }

    public final BooleanFilter getPurchasable() {
        return this.purchasable;
    }

    public final BooleanFilter getPurchased() {
        return this.purchased;
    }

    public final StringListFilter getTags() {
        return this.tags;
    }

    /**
     * Stores each argument as given, nulls included; argument order is and, or, id, alias,
     * externalIssueId, publicationDate, purchasable, purchased, publication, properties,
     * categories, tags.
     */
    public IssueFilter(List<IssueFilter> list, List<IssueFilter> list1, StringFilter stringFilter, StringFilter stringFilter2, StringFilter stringFilter3, DateFilter dateFilter, BooleanFilter booleanFilter, BooleanFilter booleanFilter2, PublicationFilter publicationFilter, MapFilter mapFilter, StringListFilter stringListFilter, StringListFilter stringListFilter2) {
        this.and = list;
        this.or = list1;
        this.id = stringFilter;
        this.alias = stringFilter2;
        this.externalIssueId = stringFilter3;
        this.publicationDate = dateFilter;
        this.purchasable = booleanFilter;
        this.purchased = booleanFilter2;
        this.publication = publicationFilter;
        this.properties = mapFilter;
        this.categories = stringListFilter;
        this.tags = stringListFilter2;
    }

    /**
     * Each set bit of mask replaces one argument with null, in argument order: 1 and, 2 or, 4 id,
     * 8 alias, 16 externalIssueId, 32 publicationDate, 64 purchasable, 128 purchased, 256
     * publication, 512 properties, 1024 categories, 2048 tags. For example mask 12 (4 + 8) drops
     * id and alias and keeps the rest. marker is not read.
     */
    public IssueFilter(List list, List list2, StringFilter stringFilter, StringFilter stringFilter2, StringFilter stringFilter3, DateFilter dateFilter, BooleanFilter booleanFilter, BooleanFilter booleanFilter2, PublicationFilter publicationFilter, MapFilter mapFilter, StringListFilter stringListFilter, StringListFilter stringListFilter2, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : list, (mask & 2) != 0 ? null : list2, (mask & 4) != 0 ? null : stringFilter, (mask & 8) != 0 ? null : stringFilter2, (mask & 16) != 0 ? null : stringFilter3, (mask & 32) != 0 ? null : dateFilter, (mask & 64) != 0 ? null : booleanFilter, (mask & 128) != 0 ? null : booleanFilter2, (mask & 256) != 0 ? null : publicationFilter, (mask & 512) != 0 ? null : mapFilter, (mask & 1024) != 0 ? null : stringListFilter, (mask & 2048) != 0 ? null : stringListFilter2);
    }

    public IssueFilter() {
        // 4095 sets all twelve low bits, so every field becomes null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    public String toString() {
        return "IssueFilter(AND=" + this.and + ", OR=" + this.or + ", id=" + this.id + ", alias=" + this.alias + ", externalIssueId=" + this.externalIssueId + ", publicationDate=" + this.publicationDate + ", purchasable=" + this.purchasable + ", purchased=" + this.purchased + ", publication=" + this.publication + ", properties=" + this.properties + ", categories=" + this.categories + ", tags=" + this.tags + ")";
    }

    /**
     * Folds the twelve field hashes in declaration order, multiplying by 31 between steps and
     * using 0 for null. A filter whose fields are all null therefore hashes to 0; one with only
     * tags set hashes to the tags hash alone.
     */
    public int hashCode() {
        List<IssueFilter> list = this.and;

        int result1 = (list != null ? list.hashCode() : 0) * 31;
        List<IssueFilter> list1 = this.or;

        int result2 = (result1 + (list1 != null ? list1.hashCode() : 0)) * 31;
        StringFilter stringFilter = this.id;

        int result3 = (result2 + (stringFilter != null ? stringFilter.hashCode() : 0)) * 31;
        StringFilter stringFilter2 = this.alias;

        int result4 = (result3 + (stringFilter2 != null ? stringFilter2.hashCode() : 0)) * 31;
        StringFilter stringFilter3 = this.externalIssueId;

        int result5 = (result4 + (stringFilter3 != null ? stringFilter3.hashCode() : 0)) * 31;
        DateFilter dateFilter = this.publicationDate;

        int result6 = (result5 + (dateFilter != null ? dateFilter.hashCode() : 0)) * 31;
        BooleanFilter booleanFilter = this.purchasable;

        int result7 = (result6 + (booleanFilter != null ? booleanFilter.hashCode() : 0)) * 31;
        BooleanFilter booleanFilter2 = this.purchased;

        int result8 = (result7 + (booleanFilter2 != null ? booleanFilter2.hashCode() : 0)) * 31;
        PublicationFilter publicationFilter = this.publication;

        int result9 = (result8 + (publicationFilter != null ? publicationFilter.hashCode() : 0)) * 31;
        MapFilter mapFilter = this.properties;

        int result10 = (result9 + (mapFilter != null ? mapFilter.hashCode() : 0)) * 31;
        StringListFilter stringListFilter = this.categories;

        int result11 = (result10 + (stringListFilter != null ? stringListFilter.hashCode() : 0)) * 31;
        StringListFilter stringListFilter2 = this.tags;
        return result11 + (stringListFilter2 != null ? stringListFilter2.hashCode() : 0);
    }

    /**
     * Equal when every one of the twelve fields is equal or null on both sides; the first mismatch
     * ends the check.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof IssueFilter)) {
                return false;
            }
            IssueFilter other = (IssueFilter) object;
            if (!(Intrinsics.areEqual(this.and, other.and) && Intrinsics.areEqual(this.or, other.or) && Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.alias, other.alias) && Intrinsics.areEqual(this.externalIssueId, other.externalIssueId) && Intrinsics.areEqual(this.publicationDate, other.publicationDate) && Intrinsics.areEqual(this.purchasable, other.purchasable) && Intrinsics.areEqual(this.purchased, other.purchased) && Intrinsics.areEqual(this.publication, other.publication) && Intrinsics.areEqual(this.properties, other.properties) && Intrinsics.areEqual(this.categories, other.categories) && Intrinsics.areEqual(this.tags, other.tags))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gson uses the upper-case keys AND and OR for these two fields, unlike the other keys.
     */
    @SerializedName("AND")
    private final List<IssueFilter> and;
    @SerializedName("categories")
    private final StringListFilter categories;
    @SerializedName("externalIssueId")
    private final StringFilter externalIssueId;
    @SerializedName("id")
    private final StringFilter id;
    @SerializedName("OR")
    private final List<IssueFilter> or;
    @SerializedName("properties")
    private final MapFilter properties;
    @SerializedName("publication")
    private final PublicationFilter publication;
    @SerializedName("publicationDate")
    private final DateFilter publicationDate;
    @SerializedName("alias")
    private final StringFilter alias;
    @SerializedName("purchasable")
    private final BooleanFilter purchasable;
    @SerializedName("purchased")
    private final BooleanFilter purchased;
    @SerializedName("tags")
    private final StringListFilter tags;
}
