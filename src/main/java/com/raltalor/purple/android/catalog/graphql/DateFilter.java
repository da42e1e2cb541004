/*
 * Carries one condition on a date-time value: an operation, the value as a string and a negated
 * flag, each mapped to a JSON key by Gson. The value must be non-null, while the operation may be
 * null.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Filter DateTime values
 */
public final class DateFilter {

    @SerializedName("negated")
    private final boolean negated;
    @SerializedName("operation")
    private final DateOperation operation;
    @SerializedName("value")
    private final String value;

    /**
     * Checks value before any field is assigned, so a null value throws and no instance is made.
     */
    public DateFilter(boolean negated, DateOperation dateOperation, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.negated = negated;
        this.operation = dateOperation;
        this.value = value;
    }

    public final boolean getNegated() {
        return this.negated;
    }

    public final DateOperation getOperation() {
        return this.operation;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Only bit 1 of defaultsMask has an effect, turning negated to false, while operation and
     * value pass straight through, so value is still null-checked by the main constructor.
     */
    public DateFilter(boolean negated, DateOperation dateOperation, String value, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : negated, dateOperation, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof DateFilter) && this.negated == ((DateFilter) obj).negated && Intrinsics.areEqual(this.operation, ((DateFilter) obj).operation) && Intrinsics.areEqual(this.value, ((DateFilter) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // negatedHash ends as 1 for true and 0 for false. With negated true and a null operation
        // and value, the result is (1 * 31 + 0) * 31 + 0 = 961.
        boolean negated = this.negated;
        int negatedHash = 1;
        if (!negated) {
            negatedHash = negated ? 1 : 0;
        }
        int result = negatedHash * 31;
        DateOperation dateOperation = this.operation;
        result = (result + (dateOperation != null ? dateOperation.hashCode() : 0)) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DateFilter(negated=" + this.negated + ", operation=" + this.operation + ", value=" + this.value + ")";
    }
}
