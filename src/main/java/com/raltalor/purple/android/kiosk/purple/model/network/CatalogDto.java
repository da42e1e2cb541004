/*
 * Holds a catalog made of a list of sections, summary metadata and a list of categories, with
 * value equality over all three. Both lists start empty and have no setters, so they are filled by
 * mutating the lists the getters return.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.List;

public class CatalogDto {
    private List<CategoryDto> categories;
    private PublicationSummary metadata;
    private List<Publication> sections;

    public CatalogDto() {
        this.sections = new ArrayList();
        this.categories = new ArrayList();
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter equals and hashCode.
     */
    public List<CategoryDto> getCategories() {
        return this.categories;
    }

    public PublicationSummary getMetadata() {
        return this.metadata;
    }

    public List<Publication> getSections() {
        return this.sections;
    }

    public void setMetadata(PublicationSummary metadata) {
        this.metadata = metadata;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so instances of subclasses are never equal to a CatalogDto.
        if (o != null && CatalogDto.class == o.getClass()) {
            CatalogDto that = (CatalogDto) o;
            List<Publication> list = this.sections;
            List<Publication> list2 = that.sections;
            // Null-safe comparison: two nulls count as equal, and null against non-null does not.
            // The same pattern is used for metadata and categories.
            if (list != null) {
                if (!list.equals(list2)) {
                    return false;
                }
            } else if (list2 != null) {
                return false;
            }
            PublicationSummary publicationSummary = this.metadata;
            PublicationSummary publicationSummary2 = that.metadata;
            if (publicationSummary != null) {
                if (!publicationSummary.equals(publicationSummary2)) {
                    return false;
                }
            } else if (publicationSummary2 != null) {
                return false;
            }
            List<CategoryDto> list3 = this.categories;
            List<CategoryDto> list4 = that.categories;
            if (list3 != null) {
                return list3.equals(list4);
            }
            return list4 == null;
        }
        return false;
    }

    /**
     * Fields are hashed in the order sections, metadata, categories, with multiplier 31 and 0 for
     * null, matching the fields equals compares.
     */
    public int hashCode() {
        List<Publication> list = this.sections;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        PublicationSummary publicationSummary = this.metadata;
        int hashCode2 = (hashCode + (publicationSummary != null ? publicationSummary.hashCode() : 0)) * 31;
        List<CategoryDto> list2 = this.categories;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return hashCode2 + i;
    }
}
