/*
 * Holds one catalog category: an id, a name, a parent category id, string maps of thumbnails and
 * properties, and a page of issues. Gson's @SerializedName binds each field to the JSON key of the
 * same name. Fields are final, set once in the constructor, and have no getters. The data is
 * therefore read only through equals, hashCode and toString, and all three walk the six fields in
 * one fixed order.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public final class CatalogCategory {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("parentCategoryId")
    private final String parentCategoryId;

    @SerializedName("thumbnails")
    private final Map<String, String> thumbnails;

    @SerializedName("properties")
    private final Map<String, String> properties;

    /**
     * The page's element type is plain Object, so equality on this field rests entirely on Page's
     * own equals.
     */
    @SerializedName("issues")
    private final Page<Object> issues;

    public CatalogCategory(
            String id,
            String name,
            String parentCategoryId,
            Map<String, String> thumbnails,
            Map<String, String> properties,
            Page<Object> issues
    ) {
        // The maps and the page are kept as the caller's references, not copies, so later changes
        // to them alter this category's hash.
        this.id = id;
        this.name = name;
        this.parentCategoryId = parentCategoryId;
        this.thumbnails = thumbnails;
        this.properties = properties;
        this.issues = issues;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogCategory) {
                CatalogCategory catalogCategory = (CatalogCategory) o;
                // Two categories match only when every field matches. A category with a null
                // parentCategoryId equals another only if that one's is also null.
                if (Objects.equals(id, catalogCategory.id) &&
                        Objects.equals(name, catalogCategory.name) &&
                        Objects.equals(parentCategoryId, catalogCategory.parentCategoryId) &&
                        Objects.equals(thumbnails, catalogCategory.thumbnails) &&
                        Objects.equals(properties, catalogCategory.properties) &&
                        Objects.equals(issues, catalogCategory.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. A
        // category whose fields are all null hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (parentCategoryId != null ? parentCategoryId.hashCode() : 0);
        result = 31 * result + (thumbnails != null ? thumbnails.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (issues != null ? issues.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CatalogCategory(id=" + id + ", " +
                "name=" + name + ", " +
                "parentCategoryId=" + parentCategoryId + ", " +
                "thumbnails=" + thumbnails + ", " +
                "properties=" + properties + ", " +
                "issues=" + issues +
                ")";
    }
}
