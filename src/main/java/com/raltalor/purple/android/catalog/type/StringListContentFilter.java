/*
 * Pairs a list operation with a required StringFilter that says how strings inside a list are
 * matched, and writes both as a GraphQL input object. Only the operation is wrapped in Input;
 * value is a plain field, so marshal always writes it, nesting the StringFilter's own marshaller
 * under "value". The masked constructor can default the operation to the one looked up from
 * "CONTAINS". There is no no-argument form, because the StringFilter has no default.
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
 * Filters for lists of {@link String} values.
 */
public final class StringListContentFilter implements InputType {
    private final Input<ListOperation> operation;
    private final StringFilter value;

    public StringListContentFilter(Input<ListOperation> operation, StringFilter value) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(value, "value");
        this.operation = operation;
        this.value = value;
    }

    public final Input<ListOperation> getOperation() {
        return this.operation;
    }

    public final StringFilter getValue() {
        return this.value;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // An undefined operation is left out of the output, while a defined null is still
                // handed to the writer as null.
                if (StringListContentFilter.this.getOperation().defined) {
                    ListOperation operationValue = StringListContentFilter.this.getOperation().value;
                    writer.writeString("operation", operationValue != null ? operationValue.getRawValue() : null);
                }
                // Written unconditionally because value is null-checked in the constructor; its
                // own fields go through StringFilter's marshaller, which skips those that are
                // undefined.
                writer.writeObject("value", StringListContentFilter.this.getValue().marshaller());
            }
        };
    }

    // Default-arguments constructor: bit 1 of the mask selects the default operation.
    public StringListContentFilter(Input operation, StringFilter value, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 replaces the passed operation with a defined CONTAINS operation, and
        // mask 0 keeps it; the StringFilter argument passes through either way and is still
        // null-checked by the main constructor.
        this((mask & 1) != 0 ? Input.Companion.optional(ListOperation.Companion.fromRawValue("CONTAINS")) : operation, value);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StringListContentFilter) {
                StringListContentFilter stringListContentFilter = (StringListContentFilter) obj;
                if (Intrinsics.areEqual(this.operation, stringListContentFilter.operation) && Intrinsics.areEqual(this.value, stringListContentFilter.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Input<ListOperation> operation = this.operation;
        int valueHash = 0;
        // The hash is operation * 31 + value, e.g. 4 and 5 give 129; equals compares the nested
        // StringFilter through its own field-by-field equals.
        int hashCode = (operation != null ? operation.hashCode() : 0) * 31;
        StringFilter stringFilter = this.value;
        if (stringFilter != null) {
            valueHash = stringFilter.hashCode();
        }
        return hashCode + valueHash;
    }

    public String toString() {
        return "StringListContentFilter(operation=" + this.operation + ", value=" + this.value + ")";
    }
}
