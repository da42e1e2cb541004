/*
 * Reports whether starting one download succeeded, with an optional StartDownloadError, which Gson
 * maps under success and errorCode. The mask constructor lets a caller leave out the error code,
 * which is then stored as null.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StartDownloadResult {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("errorCode")
    private final StartDownloadError errorCode;

    public StartDownloadResult(boolean success, StartDownloadError errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    /**
     * When bit value 2 is set in defaultsMask, the error code argument is discarded in favour of
     * null; the marker is unused. Mask 0 keeps both values.
     */
    public StartDownloadResult(boolean success, StartDownloadError errorCode, int defaultsMask, DefaultConstructorMarker marker) {
        this(success, (defaultsMask & 2) != 0 ? null : errorCode);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartDownloadResult) {
                StartDownloadResult o = (StartDownloadResult) other;
                if (this.success != o.success || !Intrinsics.areEqual(this.errorCode, o.errorCode)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Counts success as 1 or 0, multiplies by 31, then adds the error code hash, or 0 when
        // there is none. A success with no error code hashes to 31, and a failure with no error
        // code hashes to 0.
        boolean success = this.success;
        int errorCodeHash = 0;
        int successHash = success ? 1 : 0;
        int upToSuccess = successHash * 31;
        StartDownloadError startDownloadError = this.errorCode;
        if (startDownloadError != null) {
            errorCodeHash = startDownloadError.hashCode();
        }
        return upToSuccess + errorCodeHash;
    }

    @Override
    public String toString() {
        return "StartDownloadResult(success=" + this.success + ", errorCode=" + this.errorCode + ")";
    }
}
