/*
 * Carries the sort direction for a string ordering as a single Gson-mapped field, with value-based
 * equals, hashCode and toString.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * corresponds to the StringComparator graphql type
 */
public final class StringComparator {

    @SerializedName("direction")
    private final Direction direction;

    /**
     * A null direction throws here, so every instance built through this constructor holds a
     * non-null direction.
     */
    public StringComparator(Direction direction) {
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
        if ((obj instanceof StringComparator) && Intrinsics.areEqual(this.direction, ((StringComparator) obj).direction)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is simply the direction's hash, with no multiplier, since it is the only field.
        Direction direction = this.direction;
        return direction != null ? direction.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StringComparator(direction=" + this.direction + ")";
    }
}
