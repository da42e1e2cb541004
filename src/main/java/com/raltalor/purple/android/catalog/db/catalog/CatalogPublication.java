/*
 * Holds a publication record and exposes its id, name and properties through Identifiable, with
 * properties returned by getAttributes. Its type, table-of-contents style and page-label flag are
 * reachable only through the getters declared here. CatalogIssue and CatalogPreviewIssue each hold
 * a CatalogPublication and compare it by value in their own equals and hashCode. That value
 * comparison is why this class compares and hashes all six fields.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import com.raltalor.purple.android.kiosk.purple.model.Identifiable;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogPublication implements Identifiable {

    private final String id;

    private final String name;

    private final CatalogPublicationType type;

    private final boolean tocPageLabelsEnabled;

    private final CatalogPublicationTocStyle tocStyle;

    /**
     * Stored as the same map that was passed in, so changes made to it by the caller change
     * getAttributes, equals and hashCode.
     */
    private final Map<String, String> properties;

    public CatalogPublication(String id, String name, CatalogPublicationType type,
                              boolean tocPageLabelsEnabled, CatalogPublicationTocStyle tocStyle,
                              Map<String, String> properties) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.tocPageLabelsEnabled = tocPageLabelsEnabled;
        this.tocStyle = tocStyle;
        this.properties = properties;
    }

    public final boolean isTocPageLabelsEnabled() {
        return this.tocPageLabelsEnabled;
    }

    public final CatalogPublicationTocStyle getTocStyle() {
        return this.tocStyle;
    }

    public final CatalogPublicationType getType() {
        return this.type;
    }

    @Override
    public Map<String, String> getAttributes() {
        return this.properties;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogPublication) {
                CatalogPublication other = (CatalogPublication) o;
                // Compares all six fields, reading id, name and properties through their getters.
                // Fields that are null on both sides count as matching.
                if (Intrinsics.areEqual(this.getId(), other.getId()) && Intrinsics.areEqual(this.getName(), other.getName()) && Intrinsics.areEqual(this.type, other.type) && this.tocPageLabelsEnabled == other.tocPageLabelsEnabled && Intrinsics.areEqual(this.tocStyle, other.tocStyle) && Intrinsics.areEqual(this.getAttributes(), other.getAttributes())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String id = getId();
        // Multiplies by 31 before adding each field in the order of equals, with null counting as
        // 0. tocPageLabelsEnabled adds 1 when true and 0 when false.
        int result = id != null ? id.hashCode() : 0;
        String name = getName();
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.tocPageLabelsEnabled ? 1 : 0);
        result = result * 31 + (this.tocStyle != null ? this.tocStyle.hashCode() : 0);
        Map<String, String> properties = getAttributes();
        return result * 31 + (properties != null ? properties.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DatabaseCatalogPublication(id=" + getId() + ", name=" + getName() + ", type=" + this.type
                + ", tocPageLabelsEnabled=" + this.tocPageLabelsEnabled + ", tocStyle=" + this.tocStyle
                + ", properties=" + getAttributes() + ")";
    }

}
