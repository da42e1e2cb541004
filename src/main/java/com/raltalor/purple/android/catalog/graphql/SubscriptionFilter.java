/*
 * Describes a subscription filter that Gson serializes to JSON, with conditions on the publication
 * and on properties, plus lists of further SubscriptionFilter objects under the keys AND and OR.
 * The lists hold this same type, so filters nest to any depth, and equals, hashCode and toString
 * reach every nested filter through the lists' own methods. All four fields are optional and may
 * be null.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFilter {

    /**
     * Elements keep their order, and list equality and hashing depend on it, so the same filters
     * in a different order make two SubscriptionFilter objects unequal.
     */
    @SerializedName("AND")
    private final List<SubscriptionFilter> andFilters;
    @SerializedName("OR")
    private final List<SubscriptionFilter> orFilters;
    @SerializedName("publication")
    private final PublicationFilter publication;
    @SerializedName("properties")
    private final MapFilter properties;

    public SubscriptionFilter(List<SubscriptionFilter> andFilters, List<SubscriptionFilter> orFilters, PublicationFilter publicationFilter, MapFilter mapFilter) {
        this.andFilters = andFilters;
        this.orFilters = orFilters;
        this.publication = publicationFilter;
        this.properties = mapFilter;
    }

    public final List<SubscriptionFilter> getAndFilters() {
        return this.andFilters;
    }

    public final List<SubscriptionFilter> getOrFilters() {
        return this.orFilters;
    }

    public final MapFilter getProperties() {
        return this.properties;
    }

    public final PublicationFilter getPublication() {
        return this.publication;
    }

    /**
     * Set bits of defaultsMask null the matching argument: 1 andFilters, 2 orFilters, 4
     * publicationFilter, 8 mapFilter. Mask 12 keeps both lists and nulls the other two, and the
     * marker is not read.
     */
    public SubscriptionFilter(List andFilters, List orFilters, PublicationFilter publicationFilter, MapFilter mapFilter, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : andFilters, (defaultsMask & 2) != 0 ? null : orFilters, (defaultsMask & 4) != 0 ? null : publicationFilter, (defaultsMask & 8) != 0 ? null : mapFilter);
    }

    /**
     * 15 sets all four bits, leaving every field null.
     */
    public SubscriptionFilter() {
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof SubscriptionFilter) && Intrinsics.areEqual(this.andFilters, ((SubscriptionFilter) obj).andFilters) && Intrinsics.areEqual(this.orFilters, ((SubscriptionFilter) obj).orFilters) && Intrinsics.areEqual(this.publication, ((SubscriptionFilter) obj).publication) && Intrinsics.areEqual(this.properties, ((SubscriptionFilter) obj).properties)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes in declaration order as (result + h) * 31, using 0 for null,
        // and adds the last one without multiplying. An all-null filter gives 0, and a filter with
        // only properties set gives exactly that map filter's hash.
        List<SubscriptionFilter> andFilters = this.andFilters;
        int i = 0;
        int result = (andFilters != null ? andFilters.hashCode() : 0) * 31;
        List<SubscriptionFilter> orFilters = this.orFilters;
        result = (result + (orFilters != null ? orFilters.hashCode() : 0)) * 31;
        PublicationFilter publicationFilter = this.publication;
        result = (result + (publicationFilter != null ? publicationFilter.hashCode() : 0)) * 31;
        MapFilter mapFilter = this.properties;
        if (mapFilter != null) {
            i = mapFilter.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "SubscriptionFilter(AND=" + this.andFilters + ", OR=" + this.orFilters + ", publication=" + this.publication + ", properties=" + this.properties + ")";
    }
}
