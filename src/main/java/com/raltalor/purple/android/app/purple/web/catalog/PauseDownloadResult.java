/*
 * Reports whether pausing one download succeeded, with an optional PauseDownloadError, which Gson
 * reads and writes under success and errorCode. The mask constructor lets a caller leave out the
 * error code, which then becomes null.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PauseDownloadResult {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("errorCode")
    private final PauseDownloadError errorCode;

    public PauseDownloadResult(boolean success, PauseDownloadError errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    /**
     * Bit value 2 in defaultsMask marks the error code as left out and replaces it with null; the
     * marker argument is ignored. With mask 0 both values pass through unchanged.
     */
    public PauseDownloadResult(boolean success, PauseDownloadError errorCode, int defaultsMask, DefaultConstructorMarker marker) {
        this(success, (defaultsMask & 2) != 0 ? null : errorCode);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PauseDownloadResult) {
                PauseDownloadResult o = (PauseDownloadResult) other;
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
        // Counts a true success as 1 and a false one as 0, multiplies by 31, then adds the error
        // code hash or 0. Success with no error hashes to 31, and failure with no error hashes to
        // 0.
        boolean success = this.success;
        int errorCodeHash = 0;
        int successHash = success ? 1 : 0;
        int upToSuccess = successHash * 31;
        PauseDownloadError pauseDownloadError = this.errorCode;
        if (pauseDownloadError != null) {
            errorCodeHash = pauseDownloadError.hashCode();
        }
        return upToSuccess + errorCodeHash;
    }

    @Override
    public String toString() {
        return "PauseDownloadResult(success=" + this.success + ", errorCode=" + this.errorCode + ")";
    }
}
