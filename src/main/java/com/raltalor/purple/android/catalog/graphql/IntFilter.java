/*
 * Holds an immutable integer condition made of an operation, an operand value and a negation flag,
 * which Gson serializes under the keys negated, operation and value. Equality compares all three
 * fields, and the hash combines them in the same order, so equal filters hash alike.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IntFilter {
    @SerializedName("negated")
    private final boolean negated;
    @SerializedName("operation")
    private final IntOperation operation;
    @SerializedName("value")
    private final int value;

    public String toString() {
        return "IntFilter(negated=" + this.negated + ", operation=" + this.operation + ", value=" + this.value + ")";
    }

    public int hashCode() {
        boolean negated = this.negated;
        int negatedHash;
        if(negated) {
            negatedHash = 1;
        } else {
            // Both branches give 1 for true and 0 for false, so the flag adds at most 1 before the
            // multiplier is applied.
            negatedHash = negated ? 1 : 0;
        }

        int result = negatedHash * 31;
        IntOperation operation = this.operation;
        int operationHash;
        if(operation != null) {
            operationHash = operation.hashCode();
        } else {
            operationHash = 0;
        }

        // The result is ((negatedHash * 31) + operationHash) * 31 + value. For example, negated
        // true, a null operation and value 5 give (31 + 0) * 31 + 5 = 966.
        return (result + operationHash) * 31 + this.value;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof IntFilter) {
                IntFilter filter = (IntFilter)other;
                if(this.negated == filter.negated && Intrinsics.areEqual(this.operation, filter.operation) && this.value == filter.value) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public IntFilter(boolean negated, IntOperation operation, int value) {
        this.negated = negated;
        this.operation = operation;
        this.value = value;
    }

    // Default-argument constructor: bit 1 of mask makes negated default to false.
    public IntFilter(boolean negated, IntOperation operation, int value, int mask, DefaultConstructorMarker marker) {
        // The passed negated is ignored whenever mask bit 1 is set, so new IntFilter(true, op, 3,
        // 1, null) yields negated false. Other mask bits have no effect, and the marker argument
        // is unused.
        this((mask & 1) != 0 ? false : negated, operation, value);
    }

    public final boolean getNegated() {
        return this.negated;
    }

    public final IntOperation getOperation() {
        return this.operation;
    }

    public final int getValue() {
        return this.value;
    }
}
