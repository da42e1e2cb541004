/*
 * Holds one publication as Gson maps it: id, name, description, an int index, the current issue's
 * id, two boolean flags, string maps of properties and thumbnails, a publication type and a page
 * of issues. Every field is final and assigned once in the constructor, and there are no getters.
 * Outside code therefore sees the values only through equals, hashCode and toString. All three
 * walk the eleven fields in declaration order, so equal instances always have equal hashes.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public final class CatalogPublication {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("description")
    private final String description;

    /**
     * Index is a primitive int. It is compared with == and added to the hash directly rather than
     * through a hashCode call.
     */
    @SerializedName("index")
    private final int index;

    @SerializedName("currentIssueId")
    private final String currentIssueId;

    @SerializedName("printSubscriptionEnabled")
    private final boolean printSubscriptionEnabled;

    @SerializedName("freeConsumable")
    private final boolean freeConsumable;

    /**
     * In this class, properties is declared before thumbnails, the reverse of AppSubscription and
     * CatalogCategory. The same order is used in equals, hashCode and toString. Reordering them
     * would change the hash value but not equality.
     */
    @SerializedName("properties")
    private final Map<String, String> properties;

    @SerializedName("thumbnails")
    private final Map<String, String> thumbnails;

    @SerializedName("type")
    private final PublicationType type;

    @SerializedName("issues")
    private final Page<Object> issues;

    public CatalogPublication(
            String id,
            String name,
            String description,
            int index,
            String currentIssueId,
            boolean printSubscriptionEnabled,
            boolean freeConsumable,
            Map<String, String> properties,
            Map<String, String> thumbnails,
            PublicationType type,
            Page<Object> issues
    ) {
        // Assignment keeps the caller's references, so the two maps and the issues page are shared
        // with whoever built this object.
        this.id = id;
        this.name = name;
        this.description = description;
        this.index = index;
        this.currentIssueId = currentIssueId;
        this.printSubscriptionEnabled = printSubscriptionEnabled;
        this.freeConsumable = freeConsumable;
        this.properties = properties;
        this.thumbnails = thumbnails;
        this.type = type;
        this.issues = issues;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogPublication) {
                CatalogPublication catalogPublication = (CatalogPublication) o;
                // Every field must match for equality. Reference fields use Objects.equals, where
                // null matches only null, while index and both flags use ==.
                if (Objects.equals(id, catalogPublication.id) &&
                        Objects.equals(name, catalogPublication.name) &&
                        Objects.equals(description, catalogPublication.description) &&
                        index == catalogPublication.index &&
                        Objects.equals(currentIssueId, catalogPublication.currentIssueId) &&
                        printSubscriptionEnabled == catalogPublication.printSubscriptionEnabled &&
                        freeConsumable == catalogPublication.freeConsumable &&
                        Objects.equals(properties, catalogPublication.properties) &&
                        Objects.equals(thumbnails, catalogPublication.thumbnails) &&
                        Objects.equals(type, catalogPublication.type) &&
                        Objects.equals(issues, catalogPublication.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Example: with id, name and description all null, result is 0 before this line and equals
        // the index after it, say 3. Each of the seven later steps then multiplies by 31 before
        // adding its own field's hash.
        result = 31 * result + index;
        result = 31 * result + (currentIssueId != null ? currentIssueId.hashCode() : 0);
        result = 31 * result + (printSubscriptionEnabled ? 1 : 0);
        result = 31 * result + (freeConsumable ? 1 : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (thumbnails != null ? thumbnails.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (issues != null ? issues.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The output lists fields in declaration order, so it reads properties before thumbnails,
        // matching the hash order.
        return "CatalogPublication(id=" + id + ", " +
                "name=" + name + ", " +
                "description=" + description + ", " +
                "index=" + index + ", " +
                "currentIssueId=" + currentIssueId + ", " +
                "printSubscriptionEnabled=" + printSubscriptionEnabled + ", " +
                "freeConsumable=" + freeConsumable + ", " +
                "properties=" + properties + ", " +
                "thumbnails=" + thumbnails + ", " +
                "type=" + type + ", " +
                "issues=" + issues +
                ")";
    }
}
