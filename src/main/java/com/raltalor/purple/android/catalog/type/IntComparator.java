/*
 * Holds a sort direction for integer values as a GraphQL input object whose only field, direction,
 * is required. marshal writes the direction's raw string under the direction key.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class IntComparator implements InputType {
    private final Direction direction;

    public IntComparator(final Direction direction) {
        // Rejecting a null direction here lets marshal call getRawValue without a check.
        Intrinsics.checkNotNullParameter(direction, "direction");
        this.direction = direction;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion fieldMarshaller = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(final InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                writer.writeString("direction", direction.getRawValue());
            }
        };
    }

    public final Direction getDirection() {
        return this.direction;
    }

    @Override
    public boolean equals(final Object n) {
        if (this != n) {
            // Equal only to another IntComparator with an equal direction; a DateComparator with
            // the same direction, or null, compares unequal.
            return n instanceof IntComparator && Intrinsics.areEqual(this.direction, ((IntComparator) n).direction);
        }
        return true;
    }

    @Override
    public int hashCode() {
        final Direction direction = this.direction;
        // The hash is just the direction's own hash, which matches equals because equals also
        // looks at that one field.
        return (direction != null) ? direction.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "IntComparator(direction=" + this.direction + ")";
    }
}
