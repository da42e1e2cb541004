/*
 * Builds a recursive subscription filter as a GraphQL input object: AND and OR lists of further
 * SubscriptionFilter instances, plus filters on the product id, the publication and a properties
 * map. marshal writes each defined field in the fixed order AND, OR, productId, publication,
 * properties. The two lists go through SubscriptionAndListWriter and SubscriptionOrListWriter,
 * whose items call back into this class's marshaller, so a nested tree is written depth first.
 * Every field defaults to absent, so a filter built with no arguments writes no fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFilter implements InputType {
    private final Input<List<SubscriptionFilter>> and;
    private final Input<List<SubscriptionFilter>> or;
    private final Input<StringFilter> productId;
    private final Input<MapFilter> properties;
    private final Input<PublicationFilter> publication;

    /**
     * The parameter order puts publication before properties, unlike the field declarations, and
     * the null-check messages use the names "aND" and "oR". Each wrapper must be non-null, though
     * it may hold a null value.
     */
    public SubscriptionFilter(Input<List<SubscriptionFilter>> and, Input<List<SubscriptionFilter>> or, Input<StringFilter> productId, Input<PublicationFilter> publication, Input<MapFilter> properties) {
        Intrinsics.checkNotNullParameter(and, "aND");
        Intrinsics.checkNotNullParameter(or, "oR");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(publication, "publication");
        Intrinsics.checkNotNullParameter(properties, "properties");
        this.and = and;
        this.or = or;
        this.productId = productId;
        this.publication = publication;
        this.properties = properties;
    }

    public final Input<List<SubscriptionFilter>> getAnd() {
        return this.and;
    }

    public final Input<List<SubscriptionFilter>> getOr() {
        return this.or;
    }

    public final Input<StringFilter> getProductId() {
        return this.productId;
    }

    public final Input<PublicationFilter> getPublication() {
        return this.publication;
    }

    public final Input<MapFilter> getProperties() {
        return this.properties;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                SubscriptionAndListWriter subscriptionAndListWriter;
                SubscriptionOrListWriter subscriptionOrListWriter;
                Intrinsics.checkNotNullParameter(writer, "writer");
                if (SubscriptionFilter.this.getAnd().defined) {
                    List<SubscriptionFilter> list = SubscriptionFilter.this.getAnd().value;
                    if (list != null) {
                        InputFieldWriter.ListWriter.Companion listWriterCompanion = InputFieldWriter.ListWriter.Companion;
                        // The list writer keeps this list reference rather than a copy and walks
                        // it to write one object per filter.
                        subscriptionAndListWriter = new SubscriptionAndListWriter(list);
                    } else {
                        // A defined but null list still reaches writeList, with no list writer,
                        // instead of AND being skipped.
                        subscriptionAndListWriter = null;
                    }
                    writer.writeList("AND", subscriptionAndListWriter);
                }
                if (SubscriptionFilter.this.getOr().defined) {
                    List<SubscriptionFilter> list2 = SubscriptionFilter.this.getOr().value;
                    if (list2 != null) {
                        InputFieldWriter.ListWriter.Companion listWriterCompanion = InputFieldWriter.ListWriter.Companion;
                        subscriptionOrListWriter = new SubscriptionOrListWriter(list2);
                    } else {
                        subscriptionOrListWriter = null;
                    }
                    // OR takes the same path as AND, through its own list writer class.
                    writer.writeList("OR", subscriptionOrListWriter);
                }
                if (SubscriptionFilter.this.getProductId().defined) {
                    StringFilter productIdValue = SubscriptionFilter.this.getProductId().value;
                    // Each nested filter is written by its own class's marshaller; a defined null
                    // is handed over as a null marshaller rather than omitted.
                    writer.writeObject("productId", productIdValue != null ? productIdValue.marshaller() : null);
                }
                if (SubscriptionFilter.this.getPublication().defined) {
                    PublicationFilter publicationValue = SubscriptionFilter.this.getPublication().value;
                    writer.writeObject("publication", publicationValue != null ? publicationValue.marshaller() : null);
                }
                if (SubscriptionFilter.this.getProperties().defined) {
                    MapFilter propertiesValue = SubscriptionFilter.this.getProperties().value;
                    writer.writeObject("properties", propertiesValue != null ? propertiesValue.marshaller() : null);
                }
            }
        };
    }

    public SubscriptionFilter() {
        // Mask 31 is binary 11111, one bit for each of the five parameters, so all five become
        // absent and the null arguments are never used.
        this(null, null, null, null, null, 31, null);
    }

    // Default-arguments constructor: each bit of the mask selects the default for one parameter.
    public SubscriptionFilter(Input and, Input or, Input productId, Input publication, Input properties, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 makes AND and OR absent and keeps productId, publication and properties
        // as passed; unlike StringFilter, no field here has a defined default value.
        this((mask & 1) != 0 ? Input.Companion.absent() : and, (mask & 2) != 0 ? Input.Companion.absent() : or, (mask & 4) != 0 ? Input.Companion.absent() : productId, (mask & 8) != 0 ? Input.Companion.absent() : publication, (mask & 16) != 0 ? Input.Companion.absent() : properties);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionFilter) {
                SubscriptionFilter subscriptionFilter = (SubscriptionFilter) obj;
                if (Intrinsics.areEqual(this.and, subscriptionFilter.and) && Intrinsics.areEqual(this.or, subscriptionFilter.or) && Intrinsics.areEqual(this.productId, subscriptionFilter.productId) && Intrinsics.areEqual(this.publication, subscriptionFilter.publication) && Intrinsics.areEqual(this.properties, subscriptionFilter.properties)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Input<List<SubscriptionFilter>> and = this.and;
        int propertiesHash = 0;
        // Folds the five field hashes left to right, multiplying by 31 between steps in wrapping
        // int arithmetic; with field hashes 1, 0, 0, 0, 0 the result is 31^4 = 923521, so
        // reordering the fields changes it.
        int hashCode = (and != null ? and.hashCode() : 0) * 31;
        Input<List<SubscriptionFilter>> or = this.or;
        int hashCode2 = (hashCode + (or != null ? or.hashCode() : 0)) * 31;
        Input<StringFilter> productId = this.productId;
        int hashCode3 = (hashCode2 + (productId != null ? productId.hashCode() : 0)) * 31;
        Input<PublicationFilter> publication = this.publication;
        int hashCode4 = (hashCode3 + (publication != null ? publication.hashCode() : 0)) * 31;
        Input<MapFilter> properties = this.properties;
        if (properties != null) {
            propertiesHash = properties.hashCode();
        }
        return hashCode4 + propertiesHash;
    }

    public String toString() {
        // The lists are labelled aND and oR, as in the null-check messages, not AND and OR as in
        // the written keys.
        return "SubscriptionFilter(aND=" + this.and + ", oR=" + this.or + ", productId=" + this.productId + ", publication=" + this.publication + ", properties=" + this.properties + ")";
    }
}
