/*
 * Holds a single optional issue id, serialized as "issueId", with equals, hashCode and toString
 * based only on that id.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters that control the download of an issue.
 *
 * @param issueId The id of the issue.
 */
public final class DownloadControlParams {

    @SerializedName("issueId")
    private final String issueId;

    public DownloadControlParams(String issueId) {
        this.issueId = issueId;
    }

    public DownloadControlParams(String str, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 of mask discards str and stores null; any other mask keeps str. The marker
        // is never read.
        this((mask & 1) != 0 ? null : str);
    }

    public DownloadControlParams() {
        // With mask 1 the null given for str is replaced by null anyway, so the result equals new
        // DownloadControlParams(null).
        this(null, 1, null);
    }

    public final String getIssueId() {
        return this.issueId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DownloadControlParams) {
                DownloadControlParams copy = (DownloadControlParams)other;
                if (Intrinsics.areEqual(issueId, copy.issueId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = issueId;
        // A null id hashes to 0; a non-null one uses String.hashCode, for example "ab" gives 97 *
        // 31 + 98 = 3105.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("DownloadControlParams(issueId=");
        inviteSubscriptionSent.append(issueId);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
