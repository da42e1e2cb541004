/*
 * Carries the sort direction for a date ordering as a single Gson-mapped field, with value-based
 * equals, hashCode and toString.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * corresponds to the DateComparator graphql type
 */
public final class DateComparator {

    @SerializedName("direction")
    private final Direction direction;

    /**
     * A null direction throws here before the field is set, so every instance built through this
     * constructor holds a non-null direction.
     */
    public DateComparator(Direction direction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(direction, "direction");
        this.direction = direction;
    }

    public final Direction getDirection() {
        return this.direction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof DateComparator) && Intrinsics.areEqual(this.direction, ((DateComparator) obj).direction)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is just the direction's own hash, with no 31 multiplier, since this is the only
        // field.
        Direction direction = this.direction;
        return direction != null ? direction.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DateComparator(direction=" + this.direction + ")";
    }
}
