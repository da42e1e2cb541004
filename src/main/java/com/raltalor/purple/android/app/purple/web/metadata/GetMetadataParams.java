/*
 * Gson-mapped request holding an optional list of metadata keys, where null stands for keys not
 * given. The no-argument constructor routes through the mask constructor with bit 0 set, so it
 * always yields null keys.
 */
package com.raltalor.purple.android.app.purple.web.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetMetadataParams {
    @SerializedName("keys")
    private final List<String> keys;

    public GetMetadataParams(List<String> keys) {
        this.keys = keys;
    }

    public final List<String> getKeys() {
        return this.keys;
    }

    // Default-argument constructor: bit 0 of the mask means "keys" was omitted.
    public GetMetadataParams(List list, int mask, DefaultConstructorMarker marker) {
        // With bit 0 of the mask set, the passed list is ignored: GetMetadataParams(list, 1, null)
        // stores null whatever list holds. Mask 0 stores list as given.
        this((mask & 1) != 0 ? null : list);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GetMetadataParams) {
                if (Intrinsics.areEqual(this.keys, ((GetMetadataParams) o).keys)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> keys = this.keys;
        // A null key list hashes to 0, which matches equals treating two null lists as equal.
        return keys != null ? keys.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetMetadataParams(keys=" + this.keys + ")";
    }

    public GetMetadataParams() {
        this(null, 1, null);
    }
}
