/*
 * Holds a sort direction for date values as a GraphQL input object with one required field. The
 * marshaller writes the direction's raw string under the direction key, and equality, hashing and
 * the text form depend on that field alone.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class DateComparator implements InputType {
    private final Direction direction;

    public DateComparator(final Direction direction) {
        // A null direction is rejected here, so marshal can call getRawValue without a check.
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
            // Equal only to another DateComparator with an equal direction; an IntComparator
            // holding the same direction compares unequal.
            return n instanceof DateComparator && Intrinsics.areEqual(this.direction, ((DateComparator) n).direction);
        }
        return true;
    }

    @Override
    public int hashCode() {
        final Direction direction = this.direction;
        return (direction != null) ? direction.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DateComparator(direction=" + this.direction + ")";
    }
}
