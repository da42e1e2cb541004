/*
 * Describes a date condition as a GraphQL input object: an optional negation flag, an optional
 * comparison operation and a required value string. marshaller() writes negated and operation only
 * when their Input is defined, and writes value on every call, so the value key is present in
 * every serialized filter. The secondary constructor fills in defaults for the two optional
 * fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateFilter implements InputType {
    private final Input<Boolean> negated;

    private final Input<DateOperation> operation;

    /**
     * Required operand of the comparison, written as a plain string; its format is not checked in
     * this class.
     */
    private final String value;

    public DateFilter(final Input<Boolean> negated, final Input<DateOperation> operation, final String value) {
        Intrinsics.checkNotNullParameter(negated, "negated");
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(value, "value");
        this.negated = negated;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion fieldMarshaller = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(final InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                if (negated.defined) {
                    // A defined Input holding null writes an explicit null flag instead of
                    // skipping the key.
                    writer.writeBoolean("negated", negated.value);
                }
                if (operation.defined) {
                    final DateOperation operationValue;
                    // The operation is written as its raw string value, or as null when the Input
                    // is defined but empty.
                    writer.writeString("operation", ((operationValue = operation.value) != null) ? operationValue.getRawValue() : null);
                }
                writer.writeString("value", value);
            }
        };
    }

    public final Input<Boolean> getNegated() {
        return this.negated;
    }

    public final Input<DateOperation> getOperation() {
        return this.operation;
    }

    public final String getValue() {
        return this.value;
    }

    // Default-arguments constructor: negated defaults to false, operation to EQUAL.
    public DateFilter(final Input negated, final Input operation, final String s, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Unlike CategoryFilter, set bits here substitute defined values, not absent ones: mask
        // 0x1 sends negated as false and mask 0x2 looks up the operation whose raw value is EQUAL,
        // so a filter built with mask 0x3 writes all three keys.
        this(((mask & 0x1) != 0x0) ? Input.Companion.optional(Boolean.FALSE) : negated, ((mask & 0x2) != 0x0) ? Input.Companion.optional(DateOperation.Companion.fromRawValue("EQUAL")) : operation, s);
    }

    @Override
    public boolean equals(final Object n) {
        if (this != n) {
            if (n instanceof DateFilter) {
                final DateFilter dateFilter = (DateFilter) n;
                if (Intrinsics.areEqual(this.negated, dateFilter.negated) && Intrinsics.areEqual(this.operation, dateFilter.operation) && Intrinsics.areEqual(this.value, dateFilter.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final Input<Boolean> negated = this.negated;
        int n;
        if (negated != null) {
            n = negated.hashCode();
        }
        else {
            n = 0;
        }
        final int n2 = n * 31;
        final Input<DateOperation> operation = this.operation;
        final int n3 = n2 + ((operation != null) ? operation.hashCode() : 0);
        final String value = this.value;
        // Combines the fields as (negated * 31 + operation) * 31 + value, with a null field
        // counting as 0.
        return n3 * 31 + ((value != null) ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DateFilter(negated=" + this.negated + ", operation=" + this.operation + ", value=" + this.value + ")";
    }
}
