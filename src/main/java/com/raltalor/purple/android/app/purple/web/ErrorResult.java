/*
 * Immutable code/message pair that Gson maps to the JSON keys "code" and "message". equals and
 * hashCode compare both fields and accept nulls, and toString prints both.
 */
package com.raltalor.purple.android.app.purple.web;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult {

    @SerializedName("code")
    private final String code;

    @SerializedName("message")
    private final String message;

    public ErrorResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once; otherwise both fields must match and the other
        // object must be an ErrorResult.
        if (this != obj) {
            if (obj instanceof ErrorResult) {
                ErrorResult errorResult = (ErrorResult) obj;
                if (Intrinsics.areEqual(this.code, errorResult.code) && Intrinsics.areEqual(this.message, errorResult.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.code;
        int i = 0;
        // The hash is 31 * hash(code) + hash(message), with null counting as 0; for example, both
        // fields null give 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.message;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ErrorResult(code=" + this.code + ", message=" + this.message + ")";
    }

    // Default-argument constructor: message defaults to null when bit 2 of the mask is set.
    public ErrorResult(String code, String message, int mask, DefaultConstructorMarker marker) {
        this(code, (mask & 2) != 0 ? null : message);
    }
}
