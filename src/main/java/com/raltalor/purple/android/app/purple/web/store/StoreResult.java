package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for the result of a store action.
 */
public final class StoreResult {

    @SerializedName("success")
    private final boolean mSuccess;

    /**
     * The JSON key is the snake_case "error_code", unlike the camelCase keys used elsewhere in
     * this package.
     */
    @SerializedName("error_code")
    private final String mErrorCode;

    /**
     * @param success   true if the store action succeeded
     * @param errorCode error code, may be null
     */
    public StoreResult(boolean success, String errorCode) {
        mSuccess = success;
        mErrorCode = errorCode;
    }

    /**
     * Uses a null error code when bit 2 of the mask is set.
     */
    public StoreResult(boolean success, String errorCode, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 2 (binary 10) drops the given error code and stores null. A mask of 0
        // or 1 keeps it.
        this(success, (mask & 2) != 0 ? null : errorCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof StoreResult) {
            StoreResult that = (StoreResult) o;
            return mSuccess == that.mSuccess && Intrinsics.areEqual(mErrorCode, that.mErrorCode);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The success flag maps to 1 or 0, and the error code is then combined with the 31
        // multiplier.
        int result = (mSuccess ? 1 : 0);
        result = 31 * result + (mErrorCode != null ? mErrorCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StoreResult(success=" + mSuccess + ", errorCode=" + mErrorCode + ")";
    }
}
