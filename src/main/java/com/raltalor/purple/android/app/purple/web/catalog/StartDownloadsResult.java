/*
 * Maps string keys to one StartDownloadResult each, wrapped for Gson under results. Equals and
 * hashCode simply defer to the map.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class StartDownloadsResult {
    @SerializedName("results")
    private final Map<String, StartDownloadResult> results;

    /**
     * A null map makes Intrinsics throw. An empty map is accepted, and the reference is kept as
     * given.
     */
    public StartDownloadsResult(Map<String, StartDownloadResult> results) {
        Intrinsics.checkNotNullParameter(results, "results");
        this.results = results;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartDownloadsResult) {
                if (!Intrinsics.areEqual(this.results, ((StartDownloadsResult) other).results)) {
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
        // A null map gives 0; otherwise the Map hash is used, which sums the entry hashes and so
        // ignores iteration order.
        Map<String, StartDownloadResult> map = this.results;
        return map != null ? map.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StartDownloadsResult(results=" + this.results + ")";
    }
}
