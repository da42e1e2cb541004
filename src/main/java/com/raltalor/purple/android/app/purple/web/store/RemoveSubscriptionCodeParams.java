/*
 * Holds the subscription code to remove, read and written by Gson under the JSON key "code", the
 * same key used when adding a code. Equality and hashing use only that code.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for params of removing a subscription code.
 */
public final class RemoveSubscriptionCodeParams {

    @SerializedName("code")
    private final String mCode;

    /**
     * @param code   subscription code
     */
    public RemoveSubscriptionCodeParams(String code) {
        // The code is not checked for null; two instances with null codes are equal and hash to 0.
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
        if (o instanceof RemoveSubscriptionCodeParams) {
            RemoveSubscriptionCodeParams that = (RemoveSubscriptionCodeParams) o;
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
        return "RemoveSubscriptionCodeParams(code=" + getCode() + ")";
    }
}
