/*
 * Pairs a list operation with a StringFilter, serialized by Gson under the keys operation and
 * value. StringListFilter holds one of these as its content condition.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Filter string values of a string list
 */
public final class StringListContentFilter {

    @SerializedName("operation")
    private final ListOperation operation;
    @SerializedName("value")
    private final StringFilter value;

    /**
     * value is required and throws when null, while operation may be null, and with no
     * defaults-filling constructor both arguments are always given explicitly.
     */
    public StringListContentFilter(ListOperation listOperation, StringFilter value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.operation = listOperation;
        this.value = value;
    }

    public final ListOperation getOperation() {
        return this.operation;
    }

    public final StringFilter getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof StringListContentFilter) && Intrinsics.areEqual(this.operation, ((StringListContentFilter) obj).operation) && Intrinsics.areEqual(this.value, ((StringListContentFilter) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes operation * 31 + value, using 0 for a null operation. For instances built
        // through the constructor, value is non-null and always adds its own hash.
        ListOperation listOperation = this.operation;
        int i = 0;
        int hashCode = (listOperation != null ? listOperation.hashCode() : 0) * 31;
        StringFilter stringFilter = this.value;
        if (stringFilter != null) {
            i = stringFilter.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "StringListContentFilter(operation=" + this.operation + ", value=" + this.value + ")";
    }
}
