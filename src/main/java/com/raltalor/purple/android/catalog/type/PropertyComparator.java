/*
 * Describes ordering by a named property: a sort direction, the property key and the type its
 * values are compared as. All three fields are required, so marshal writes each of them on every
 * call, turning the two enums into their raw string values. equals, hashCode and toString cover
 * the same three fields, and PublicationComparator can carry one of these as its property option.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyComparator implements InputType {
    private final Direction direction;

    private final String key;

    private final PropertyValueType valueType;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // No field is wrapped in Input, so all three are always written, in the order
                // direction, key, valueType.
                writer.writeString("direction", getDirection().getRawValue());
                writer.writeString("key", getKey());
                writer.writeString("valueType", getValueType().getRawValue());
            }
        };
    }

    public final Direction getDirection() {
        return this.direction;
    }

    public final String getKey() {
        return this.key;
    }

    public final PropertyValueType getValueType() {
        return this.valueType;
    }

    public PropertyComparator(Direction direction, String key, PropertyValueType valueType) {
        // These checks throw on null, which is why marshal can call getRawValue on the enums
        // without a null check.
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(valueType, "valueType");
        this.direction = direction;
        this.key = key;
        this.valueType = valueType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PropertyComparator) {
                PropertyComparator casted = (PropertyComparator) other;
                // Two comparators are equal only when direction, key and valueType all match.
                if (Intrinsics.areEqual(this.direction, casted.direction) && Intrinsics.areEqual(this.key, casted.key) && Intrinsics.areEqual(this.valueType, casted.valueType)) {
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
        // The result is (a*31 + b)*31 + c, that is 961a + 31b + c for the three field hashes; the
        // null branches give 0 for a field.
        int result = (directionValue != null ? directionValue.hashCode() : 0) * 31;
        String keyValue = this.key;
        int result2 = (result + (keyValue != null ? keyValue.hashCode() : 0)) * 31;
        PropertyValueType valueTypeValue = this.valueType;
        return result2 + (valueTypeValue != null ? valueTypeValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PropertyComparator(direction=" + this.direction + ", key=" + this.key + ", valueType=" + this.valueType + ")";
    }
}
