/*
 * Wraps a single boolean under the JSON key "value", with equality and hashing based on that one
 * value and a getter to read it back.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

public final class BooleanFilter {

    @SerializedName("value")
    private final boolean value;

    public BooleanFilter(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BooleanFilter) {
                BooleanFilter booleanFilter = (BooleanFilter) o;
                if (value == booleanFilter.value) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false, so the only two distinct states never share a
        // hash.
        return value ? 1 : 0;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BooleanFilter(value=" + value +
                ")";
    }
}
