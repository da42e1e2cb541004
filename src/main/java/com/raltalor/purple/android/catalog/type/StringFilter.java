/*
 * Holds an optional negation flag, a string comparison operation and a comparison string, and
 * writes them out as a GraphQL input object. Each field is an Input, so marshal writes only the
 * fields marked defined, yet can still send a defined field whose value is null. The masked
 * constructor fills unset arguments with defaults: negation off, the operation looked up from the
 * raw value "EQUAL", and no value at all. The no-argument constructor takes all three defaults at
 * once.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Filters for {@link String} values.
 */
public final class StringFilter implements InputType {
    private final Input<Boolean> negated;
    private final Input<StringOperation> operation;
    private final Input<String> value;

    /**
     * A null Input wrapper is rejected with an exception before any field is set; a wrapper may
     * still hold a null value, which is how a caller sends an explicit null.
     */
    public StringFilter(Input<Boolean> negated, Input<StringOperation> operation, Input<String> value) {
        Intrinsics.checkNotNullParameter(negated, "negated");
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(value, "value");
        this.negated = negated;
        this.operation = operation;
        this.value = value;
    }

    public final Input<Boolean> getNegated() {
        return this.negated;
    }

    public final Input<StringOperation> getOperation() {
        return this.operation;
    }

    public final Input<String> getValue() {
        return this.value;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                if (StringFilter.this.getNegated().defined) {
                    writer.writeBoolean("negated", StringFilter.this.getNegated().value);
                }
                if (StringFilter.this.getOperation().defined) {
                    StringOperation operationValue = StringFilter.this.getOperation().value;
                    // The enum goes out as its raw string; a defined but null operation is passed
                    // on as null rather than dropped.
                    writer.writeString("operation", operationValue != null ? operationValue.getRawValue() : null);
                }
                if (StringFilter.this.getValue().defined) {
                    writer.writeString("value", StringFilter.this.getValue().value);
                }
            }
        };
    }

    // Default-arguments constructor: each bit of the mask selects the default for one parameter.
    public StringFilter(Input negated, Input operation, Input value, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) gives negated = optional(false) and value = absent while
        // keeping the passed operation; optional marks the default as defined so marshal writes
        // it, while absent keeps value out of the output.
        this((mask & 1) != 0 ? Input.Companion.optional(false) : negated, (mask & 2) != 0 ? Input.Companion.optional(StringOperation.Companion.fromRawValue("EQUAL")) : operation, (mask & 4) != 0 ? Input.Companion.absent() : value);
    }

    public StringFilter() {
        // Mask 7 sets all three bits, so the nulls passed here are never used.
        this(null, null, null, 7, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StringFilter) {
                StringFilter stringFilter = (StringFilter) obj;
                if (Intrinsics.areEqual(this.negated, stringFilter.negated) && Intrinsics.areEqual(this.operation, stringFilter.operation) && Intrinsics.areEqual(this.value, stringFilter.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Input<Boolean> negated = this.negated;
        int valueHash = 0;
        // Combines the field hashes as (negated * 31 + operation) * 31 + value in wrapping int
        // arithmetic, e.g. field hashes 1, 2, 3 give (31 + 2) * 31 + 3 = 1026; the field order
        // matters.
        int hashCode = (negated != null ? negated.hashCode() : 0) * 31;
        Input<StringOperation> operation = this.operation;
        int hashCode2 = (hashCode + (operation != null ? operation.hashCode() : 0)) * 31;
        Input<String> value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        return hashCode2 + valueHash;
    }

    public String toString() {
        return "StringFilter(negated=" + this.negated + ", operation=" + this.operation + ", value=" + this.value + ")";
    }
}
