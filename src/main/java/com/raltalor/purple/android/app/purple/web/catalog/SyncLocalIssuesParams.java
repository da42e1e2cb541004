/*
 * Holds the issue ids for a sync-local-issues request, which Gson writes under issueIds. The ids
 * may be null: the no-argument constructor passes mask 1 through the mask constructor and leaves
 * issueIds null.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SyncLocalIssuesParams {
    @SerializedName("issueIds")
    private final List<String> issueIds;

    public SyncLocalIssuesParams(List<String> list) {
        this.issueIds = list;
    }

    /**
     * Setting bit 1 in defaultsMask replaces the list with null, and the marker is ignored. With
     * mask 0 the list is stored as passed.
     */
    public SyncLocalIssuesParams(List list, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : list);
    }

    public final List<String> getIssueIds() {
        return this.issueIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SyncLocalIssuesParams) {
                if (!Intrinsics.areEqual(this.issueIds, ((SyncLocalIssuesParams) other).issueIds)) {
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
        // Returns 0 for a null list; otherwise returns the list's element-order-dependent hash.
        List<String> list = this.issueIds;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SyncLocalIssuesParams(issueIds=" + this.issueIds + ")";
    }

    public SyncLocalIssuesParams() {
        this((List<String>) null, 1, (DefaultConstructorMarker) null);
    }
}
