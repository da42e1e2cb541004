/*
 * Holds one subscription record as it appears in JSON, with Gson's @SerializedName binding each
 * field to the JSON key of the same spelling. All fields are final and set only by the
 * constructor, and no getters are declared, so the values can be read back only through equals,
 * hashCode and toString. Those three methods walk all eleven fields in the same declaration order.
 * As a result, two instances built from identical data compare equal and produce the same hash.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public final class AppSubscription {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("description")
    private final String description;

    @SerializedName("type")
    private final String type;

    @SerializedName("duration")
    private final String duration;

    @SerializedName("hidden")
    private final boolean hidden;

    @SerializedName("productId")
    private final String productId;

    @SerializedName("purchased")
    private final boolean purchased;

    @SerializedName("thumbnails")
    private final Map<String, String> thumbnails;

    @SerializedName("properties")
    private final Map<String, String> properties;

    /**
     * Values are keyed by string, and comparing two such maps compares their entries. Equality of
     * this field therefore depends on PublicationSubscription.equals for each entry.
     */
    @SerializedName("publications")
    private final Map<String, PublicationSubscription> publications;

    public AppSubscription(
            String id,
            String name,
            String description,
            String type,
            String duration,
            boolean hidden,
            String productId,
            boolean purchased,
            Map<String, String> thumbnails,
            Map<String, String> properties,
            Map<String, PublicationSubscription> publications
    ) {
        // References are stored as passed, and none of the maps is copied. If a caller later
        // changes a map it passed in, the change shows in this object's equality and hash.
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.duration = duration;
        this.hidden = hidden;
        this.productId = productId;
        this.purchased = purchased;
        this.thumbnails = thumbnails;
        this.properties = properties;
        this.publications = publications;
    }

    @Override
    public boolean equals(Object o) {
        // When both references are the same object, the method skips to true. A null or an object
        // of another class fails the instanceof test and falls through to false.
        if (this != o) {
            if (o instanceof AppSubscription) {
                AppSubscription appSubscription = (AppSubscription) o;
                // Objects.equals treats two nulls as equal, so a field missing on both sides still
                // matches. The two booleans are compared with ==.
                if (Objects.equals(id, appSubscription.id) &&
                        Objects.equals(name, appSubscription.name) &&
                        Objects.equals(description, appSubscription.description) &&
                        Objects.equals(type, appSubscription.type) &&
                        Objects.equals(duration, appSubscription.duration) &&
                        hidden == appSubscription.hidden &&
                        Objects.equals(productId, appSubscription.productId) &&
                        purchased == appSubscription.purchased &&
                        Objects.equals(thumbnails, appSubscription.thumbnails) &&
                        Objects.equals(properties, appSubscription.properties) &&
                        Objects.equals(publications, appSubscription.publications)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from id and, for each later field, multiplies by 31 and adds that
        // field's hash. A null counts as 0 and a boolean as 1 or 0. For example, with only hidden
        // true, the steps give 1 for hidden, then 31, 961, 29791 and 923521, and finally 28629151.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (purchased ? 1 : 0);
        result = 31 * result + (thumbnails != null ? thumbnails.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (publications != null ? publications.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order. Maps use their own toString, and a null prints
        // as "null".
        return "AppSubscription(id=" + id + ", " +
                "name=" + name + ", " +
                "description=" + description + ", " +
                "type=" + type + ", " +
                "duration=" + duration + ", " +
                "hidden=" + hidden + ", " +
                "productId=" + productId + ", " +
                "purchased=" + purchased + ", " +
                "thumbnails=" + thumbnails + ", " +
                "properties=" + properties + ", " +
                "publications=" + publications +
                ")";
    }
}
