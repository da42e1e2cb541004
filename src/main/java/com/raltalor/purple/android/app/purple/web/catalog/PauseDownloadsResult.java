/*
 * Maps string keys to one PauseDownloadResult each, wrapped for Gson under the key results.
 * Equality and hashing are those of the map.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PauseDownloadsResult {
    @SerializedName("results")
    private final Map<String, PauseDownloadResult> results;

    /**
     * The map must be non-null or Intrinsics throws. An empty map is allowed, and the reference is
     * stored as passed.
     */
    public PauseDownloadsResult(Map<String, PauseDownloadResult> results) {
        Intrinsics.checkNotNullParameter(results, "results");
        this.results = results;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PauseDownloadsResult) {
                if (!Intrinsics.areEqual(this.results, ((PauseDownloadsResult) other).results)) {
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
        // A null map hashes to 0; otherwise the Map hash is used, which is the sum of its entry
        // hashes, so entry order does not affect it.
        Map<String, PauseDownloadResult> map = this.results;
        return map != null ? map.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PauseDownloadsResult(results=" + this.results + ")";
    }
}
