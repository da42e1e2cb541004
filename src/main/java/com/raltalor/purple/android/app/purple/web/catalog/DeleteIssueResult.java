/*
 * Reports the outcome of deleting one issue as a primitive success flag plus an optional
 * DeleteIssueError, under the JSON keys "success" and "errorCode", with equals, hashCode and
 * toString over both.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteIssueResult {

    @SerializedName("success")
    private final boolean success;

    @SerializedName("errorCode")
    private final DeleteIssueError errorCode;

    public DeleteIssueResult(boolean success, DeleteIssueError errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    public DeleteIssueResult(boolean success, DeleteIssueError errorCode, int mask, DefaultConstructorMarker marker) {
        // Only bit value 2 of mask is tested: when it is set, errorCode becomes null, while
        // success always comes from the argument. For example mask 2 with success true gives a
        // success result with no error code. The marker is not read.
        this(success, (mask & 2) != 0 ? null : errorCode);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeleteIssueResult) {
                DeleteIssueResult deleteIssueResult = (DeleteIssueResult)other;
                if (success == deleteIssueResult.success && Intrinsics.areEqual(errorCode, deleteIssueResult.errorCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean s = success;
        // true counts as 1 before the multiply, so success true with no error code hashes to 31,
        // and success false with no error code hashes to 0.
        int result = (s ? 1 : 0) * 31;
        DeleteIssueError errorCode = this.errorCode;
        return result + (errorCode != null ? errorCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("DeleteIssueResult(success=");
        inviteSubscriptionSent.append(success);
        inviteSubscriptionSent.append(", errorCode=");
        inviteSubscriptionSent.append(errorCode);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
