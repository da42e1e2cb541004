/*
 * Carries one condition on a string: an operation, a value and a negated flag, each mapped to a
 * JSON key by Gson. Unlike DateFilter, no argument is null-checked, so both operation and value
 * may be null.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Filter string values
 */
public final class StringFilter {

    @SerializedName("negated")
    private final boolean negated;
    @SerializedName("operation")
    private final StringOperation operation;
    @SerializedName("value")
    private final String value;

    public StringFilter(boolean negated, StringOperation stringOperation, String value) {
        this.negated = negated;
        this.operation = stringOperation;
        this.value = value;
    }

    public final boolean getNegated() {
        return this.negated;
    }

    public final StringOperation getOperation() {
        return this.operation;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Only bit 1 of defaultsMask has an effect, resetting negated to false, while operation and
     * value pass through unchanged.
     */
    public StringFilter(boolean negated, StringOperation stringOperation, String value, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : negated, stringOperation, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null-tolerant comparison lets two filters whose operation or value is null still be
        // equal.
        if ((obj instanceof StringFilter) && this.negated == ((StringFilter) obj).negated && Intrinsics.areEqual(this.operation, ((StringFilter) obj).operation) && Intrinsics.areEqual(this.value, ((StringFilter) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // negatedHash is 1 for true and 0 for false, then each field is folded in as (result + h)
        // * 31. With negated false and a null operation and value, every step adds 0, so the
        // result is 0.
        boolean negated = this.negated;
        int negatedHash = 1;
        if (!negated) {
            negatedHash = negated ? 1 : 0;
        }
        int result = negatedHash * 31;
        StringOperation stringOperation = this.operation;
        result = (result + (stringOperation != null ? stringOperation.hashCode() : 0)) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StringFilter(negated=" + this.negated + ", operation=" + this.operation + ", value=" + this.value + ")";
    }
}
