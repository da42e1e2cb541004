/*
 * Describes one key and value test against an issue's properties map as a Gson-mapped value
 * object. It holds a negation flag, a StringOperation, a key and a value. The mask constructor
 * lets callers leave negated out, which then defaults to false. Equality, hashing and text form
 * cover all four fields.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapFilter {
    public final String getKey() {
        return this.key;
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
     * Stores all four arguments as given; operation, key and value may be null.
     */
    public MapFilter(boolean bl, StringOperation stringOperation, String str, String str2) {
        this.negated = bl;
        this.operation = stringOperation;
        this.key = str;
        this.value = str2;
    }

    /**
     * Only bit 1 of mask has an effect: it forces negated to false. Operation, key and value are
     * always passed through, so callers must still supply them. marker is not read.
     */
    public MapFilter(boolean bl, StringOperation stringOperation, String str, String str2, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : bl, stringOperation, str, str2);
    }

    public String toString() {
        return "MapFilter(negated=" + this.negated + ", operation=" + this.operation + ", key=" + this.key + ", value=" + this.value + ")";
    }

    /**
     * negated counts as 1 or 0, then operation, key and value hashes are folded in with a factor
     * of 31, using 0 for null. With negated true and the rest null the result is 1 * 31 * 31 * 31
     * = 29791.
     */
    public int hashCode() {
        int intValue = this.negated ? 1 : 0;

        int hashCode = intValue * 31;
        StringOperation stringOperation = this.operation;

        int hashCode1 = (hashCode + (stringOperation != null ? stringOperation.hashCode() : 0)) * 31;
        String str = this.key;

        int hashCode2 = (hashCode1 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.value;

        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Equal when negated matches and operation, key and value are each equal or both null.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MapFilter)) {
                return false;
            }
            MapFilter other = (MapFilter) obj;
            if (!(this.negated == other.negated && Intrinsics.areEqual(this.operation, other.operation) && Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.value, other.value))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gson keys negated, operation, key and value match the field names.
     */
    @SerializedName("negated")
    private final boolean negated;

    @SerializedName("operation")
    private final StringOperation operation;

    @SerializedName("key")
    private final String key;


    @SerializedName("value")
    private final String value;
}
