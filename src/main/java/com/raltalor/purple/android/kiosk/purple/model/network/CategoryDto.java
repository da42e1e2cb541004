/*
 * Describes a node in a category tree: id, name, thumbnail URL, child categories and a list of
 * properties. Equality, hashing and the text form cover every field and recurse into child
 * categories, so comparing, hashing or printing a category walks its whole subtree. The child and
 * property lists start empty and have no setters, so they are filled through their getters.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.List;

public class CategoryDto {
    /**
     * Child categories of the same type; the tree built this way must contain no cycle, because
     * equals, hashCode and toString recurse through it.
     */
    private List<CategoryDto> categories;
    private String id;
    private String name;
    private List<PropertyDto> properties;
    private String thumbnailUrl;

    public CategoryDto() {
        this.categories = new ArrayList();
        this.properties = new ArrayList();
    }

    /**
     * Returns the live list; adding children changes this category's hash, so a category should
     * not be mutated while it is a key in a hash-based collection.
     */
    public List<CategoryDto> getCategories() {
        return this.categories;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<PropertyDto> getProperties() {
        return this.properties;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> cls = o.getClass();
            // Requires exactly CategoryDto, so a subclass instance never compares equal.
            Class<?> cls2 = CategoryDto.class;
            if (cls == cls2) {
                CategoryDto that = (CategoryDto) o;
                String str = this.id;
                Object obj = that.id;
                // Each field is compared null-safely: both null is equal, one null is not.
                if (str != null) {
                    if (!str.equals(obj)) {
                        return false;
                    }
                } else if (obj != null) {
                    return false;
                }
                String str2 = this.name;
                Object obj2 = that.name;
                if (str2 != null) {
                    if (!str2.equals(obj2)) {
                        return false;
                    }
                } else if (obj2 != null) {
                    return false;
                }
                String str3 = this.thumbnailUrl;
                Object obj3 = that.thumbnailUrl;
                if (str3 != null) {
                    if (!str3.equals(obj3)) {
                        return false;
                    }
                } else if (obj3 != null) {
                    return false;
                }
                // List equality compares element by element in order, calling CategoryDto.equals
                // on each child, so the comparison descends the whole subtree.
                List<CategoryDto> list = this.categories;
                List<CategoryDto> list2 = that.categories;
                if (list != null) {
                    if (!list.equals(list2)) {
                        return false;
                    }
                } else if (list2 != null) {
                    return false;
                }
                List<PropertyDto> list3 = this.properties;
                List<PropertyDto> list4 = that.properties;
                if (list3 != null) {
                    return list3.equals(list4);
                }
                return list4 == null;
            }
        }
        return false;
    }

    /**
     * Hash combines id, name, thumbnailUrl, categories and properties in that order. Each uses 0
     * for null, and the running total is multiplied by 31 before the next field is added, matching
     * equals.
     */
    public int hashCode() {
        String str = this.id;
        int i = 0;
        int i2 = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int hashCode = (i2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.thumbnailUrl;
        int hashCode2 = (hashCode + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<CategoryDto> list = this.categories;
        int hashCode3 = (hashCode2 + (list != null ? list.hashCode() : 0)) * 31;
        List<PropertyDto> list2 = this.properties;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode3 + i;
    }

    /**
     * The child list prints through each child's toString, so the output grows with the size of
     * the subtree.
     */
    public String toString() {
        return String.format("CategoryDto{mId='%s', mName='%s', mThumbnailURL='%s', mCategories=%s, mProperties=%s}", new Object[]{this.id, this.name, this.thumbnailUrl, this.categories, this.properties});
    }
}
