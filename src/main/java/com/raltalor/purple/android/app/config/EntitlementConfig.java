/*
 * Wraps the single entitlement mode string read from JSON; the mode must be non-null when
 * constructed and defaults to "entitlement".
 */
package com.raltalor.purple.android.app.config;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EntitlementConfig {
    @SerializedName("mode")
    private String mode;

    public EntitlementConfig(String mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
    }

    public final String getMode() {
        return this.mode;
    }

    public EntitlementConfig(String mode, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 discards the argument, so the null passed by the no-argument constructor
        // never reaches the non-null check.
        this((mask & 1) != 0 ? "entitlement" : mode);
    }

    public EntitlementConfig() {
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EntitlementConfig)) {
                return false;
            }

            // Null-tolerant comparison of mode, the only field.
            if (!Intrinsics.areEqual(this.mode, ((EntitlementConfig) other).mode)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        String mode = this.mode;
        return mode != null ? mode.hashCode() : 0;
    }

    public String toString() {
        return "EntitlementConfig(mode=" + this.mode + ")";
    }
}
