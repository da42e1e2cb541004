/*
 * Describes a filter on one key/value entry of a map of strings, serialised as a GraphQL input
 * object. key and value are required plain strings that marshal writes on every call. negated and
 * operation are Apollo Inputs that are written only when defined, and operation is sent as its
 * enum's raw string. The constructor throws on null for all four arguments, and equals, hashCode
 * and toString use all four fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class MapFilter implements InputType {
    private final Input<Boolean> negated;

    private final Input<StringOperation> operation;

    private final String key;

    private final String value;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // Only a defined negated is written; an absent one leaves the key out rather than
                // sending null.
                if (getNegated().defined) {
                    writer.writeBoolean("negated", getNegated().value);
                }
                if (getOperation().defined) {
                    StringOperation operationValue = getOperation().value;
                    // The operation goes out as its raw string, not as an object; a defined Input
                    // holding null sends a null string.
                    writer.writeString("operation", operationValue != null ? operationValue.getRawValue() : null);
                }
                // key and value are not wrapped in Input, so they are written unconditionally,
                // after the optional fields.
                writer.writeString("key", getKey());
                writer.writeString("value", getValue());
            }
        };
    }

    public final String getKey() {
        return this.key;
    }

    public final Input<Boolean> getNegated() {
        return this.negated;
    }

    public final Input<StringOperation> getOperation() {
        return this.operation;
    }

    public final String getValue() {
        return this.value;
    }

    public MapFilter(Input<Boolean> negated, Input<StringOperation> operation, String key, String value) {
        // Every argument, including the Input wrappers, must be non-null, or this check throws
        // before any field is set.
        Intrinsics.checkNotNullParameter(negated, "negated");
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.negated = negated;
        this.operation = operation;
        this.key = key;
        this.value = value;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public MapFilter(Input negated, Input operation, String key, String value, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only negated and operation have defaults: bit 1 gives a defined false, and bit 2 gives a
        // defined operation built from the raw value "EQUAL". key and value are always taken from
        // the arguments, so there is no no-argument constructor.
        this((mask & 1) != 0 ? Input.Companion.optional(Boolean.FALSE) : negated, (mask & 2) != 0 ? Input.Companion.optional(StringOperation.Companion.fromRawValue("EQUAL")) : operation, key, value);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MapFilter) {
                MapFilter casted = (MapFilter) other;
                // All four fields must match, compared in declaration order with
                // Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.negated, casted.negated) && Intrinsics.areEqual(this.operation, casted.operation) && Intrinsics.areEqual(this.key, casted.key) && Intrinsics.areEqual(this.value, casted.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Input<Boolean> negatedInput = this.negated;
        int result = (negatedInput != null ? negatedInput.hashCode() : 0) * 31;
        Input<StringOperation> operationInput = this.operation;
        int result2 = (result + (operationInput != null ? operationInput.hashCode() : 0)) * 31;
        String keyValue = this.key;
        // Four fields give ((a*31 + b)*31 + c)*31 + d, that is 29791a + 961b + 31c + d, wrapping
        // on int overflow.
        int result3 = (result2 + (keyValue != null ? keyValue.hashCode() : 0)) * 31;
        String valueValue = this.value;
        return result3 + (valueValue != null ? valueValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MapFilter(negated=" + this.negated + ", operation=" + this.operation + ", key=" + this.key + ", value=" + this.value + ")";
    }
}
