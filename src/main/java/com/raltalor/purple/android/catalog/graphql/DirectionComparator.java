/*
 * Wraps one sort direction as an immutable value that Gson serializes under the key direction.
 * Equality and hashing depend only on that direction. A null direction hashes to 0 and is equal
 * only to another wrapper holding null.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DirectionComparator {
    @SerializedName("direction")
    private final Direction direction;

    public DirectionComparator(Direction direction) {
        this.direction = direction;
    }

    public final Direction getDirection() {
        return this.direction;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof DirectionComparator && Intrinsics.areEqual(this.direction, ((DirectionComparator)other).direction);
        } else {
            return true;
        }
    }

    public int hashCode() {
        Direction direction = this.direction;
        return direction != null ? direction.hashCode() : 0;
    }

    public String toString() {
        return "IntComparator(direction=" + this.direction + ")";
    }
}
