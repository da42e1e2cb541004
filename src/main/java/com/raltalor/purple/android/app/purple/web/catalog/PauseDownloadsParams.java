/*
 * Holds the list of issue ids for a pause-downloads request, serialized by Gson under issueIds.
 * The list may be null: the no-argument constructor goes through the mask constructor with bit 1
 * set, giving an instance whose issueIds is null.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PauseDownloadsParams {
    @SerializedName("issueIds")
    private final List<String> issueIds;

    public PauseDownloadsParams(List<String> list) {
        this.issueIds = list;
    }

    /**
     * Bit 1 of defaultsMask replaces the list with null; the marker is ignored. With mask 0 the
     * given list is kept.
     */
    public PauseDownloadsParams(List list, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : list);
    }

    public final List<String> getIssueIds() {
        return this.issueIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PauseDownloadsParams) {
                if (!Intrinsics.areEqual(this.issueIds, ((PauseDownloadsParams) other).issueIds)) {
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
        // A null list hashes to 0; otherwise the list's own hash is used, which depends on element
        // order.
        List<String> list = this.issueIds;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PauseDownloadsParams(issueIds=" + this.issueIds + ")";
    }

    public PauseDownloadsParams() {
        this((List<String>) null, 1, (DefaultConstructorMarker) null);
    }
}
