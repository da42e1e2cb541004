/*
 * Holds an optional sort criterion for categories, pairing a name ordering with a property
 * ordering, and Gson writes each field under the JSON key given in its annotation. Either part may
 * be null, and equals, hashCode and toString treat null as an ordinary value.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryComparator {

    @SerializedName("name")
    private final StringComparator name;
    @SerializedName("property")
    private final PropertyComparator property;

    public CategoryComparator(StringComparator stringComparator, PropertyComparator propertyComparator) {
        this.name = stringComparator;
        this.property = propertyComparator;
    }

    public final StringComparator getName() {
        return this.name;
    }

    public final PropertyComparator getProperty() {
        return this.property;
    }

    /**
     * Bit 1 of defaultsMask replaces the name argument with null and bit 2 replaces the property
     * argument, whatever was passed, and the marker is not read. With mask 2, for example, name is
     * kept and property becomes null.
     */
    public CategoryComparator(StringComparator stringComparator, PropertyComparator propertyComparator, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : stringComparator, (defaultsMask & 2) != 0 ? null : propertyComparator);
    }

    /**
     * Passes mask 3, with both bits set, so both fields start null.
     */
    public CategoryComparator() {
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof CategoryComparator) && Intrinsics.areEqual(this.name, ((CategoryComparator) obj).name) && Intrinsics.areEqual(this.property, ((CategoryComparator) obj).property)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the two hashes as name * 31 + property, using 0 for a null part, so an instance
     * with both fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        StringComparator stringComparator = this.name;
        int i = 0;
        int hashCode = (stringComparator != null ? stringComparator.hashCode() : 0) * 31;
        PropertyComparator propertyComparator = this.property;
        if (propertyComparator != null) {
            i = propertyComparator.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "CategoryComparator(name=" + this.name + ", property=" + this.property + ")";
    }
}
