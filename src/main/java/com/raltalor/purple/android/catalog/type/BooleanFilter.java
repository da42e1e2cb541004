/*
 * Wraps a single boolean as an Apollo input object that writes its value under the key value.
 * There is no optional Input state, so the key is present every time the object is marshalled.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;

public final class BooleanFilter implements InputType {
    private final boolean value;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeBoolean("value", Boolean.valueOf(BooleanFilter.this.getValue()));
            }
        };
    }

    public final boolean getValue() {
        return this.value;
    }

    public BooleanFilter(boolean value) {
        this.value = value;
    }

    public String toString() {
        return "BooleanFilter(value=" + this.value + ")";
    }

    public int hashCode() {
        // true hashes to 1 and false to 0, and the second step leaves those values unchanged.
        // Equality likewise compares only the flag.
        int hash = this.value ? 1 : 0;
        return hash != 0 ? 1 : hash;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof BooleanFilter) {
                BooleanFilter filter = (BooleanFilter)other;
                if(this.value == filter.value) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
