/*
 * Holds the single subscription code sent when adding a code. Gson reads and writes it under the
 * JSON key "code", and equality and hashing use that code alone.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for params of adding a subscription code.
 */
public final class AddSubscriptionCodeParams {

    @SerializedName("code")
    private final String mCode;

    /**
     * @param code the subscription code
     */
    public AddSubscriptionCodeParams(String code) {
        // There is no null check, so a null code is kept, compares equal to another null code, and
        // hashes to 0.
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AddSubscriptionCodeParams) {
            AddSubscriptionCodeParams that = (AddSubscriptionCodeParams) o;
            return Intrinsics.areEqual(mCode, that.mCode);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mCode != null ? mCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AddSubscriptionCodeParams(code=" + getCode() + ")";
    }
}
