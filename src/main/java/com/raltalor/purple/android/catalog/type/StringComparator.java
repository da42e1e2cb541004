/*
 * Holds only a sort direction for ordering by a string value, serialised as a GraphQL input object
 * with a single "direction" field carrying the enum's raw string. The direction is required, so
 * marshal writes it on every call, and equals, hashCode and toString depend on it alone.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class StringComparator implements InputType {
    private final Direction direction;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // The constructor has already rejected null, so getRawValue is called without a
                // check.
                writer.writeString("direction", getDirection().getRawValue());
            }
        };
    }

    public final Direction getDirection() {
        return this.direction;
    }

    public StringComparator(Direction direction) {
        // A null direction throws here, so no instance exists without one.
        Intrinsics.checkNotNullParameter(direction, "direction");
        this.direction = direction;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StringComparator) {
                StringComparator casted = (StringComparator) other;
                // Equality reduces to comparing the single direction value.
                if (Intrinsics.areEqual(this.direction, casted.direction)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Direction directionValue = this.direction;
        // With one field the hash is the direction's own hash, with no 31 multiplier; the null
        // branch yields 0.
        if (directionValue != null) {
            return directionValue.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "StringComparator(direction=" + this.direction + ")";
    }
}
