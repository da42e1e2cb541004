/*
 * Records a download of one package version, holding the package id, version, last update time and
 * a paused flag, with value equality over all four fields.
 */
package com.raltalor.purple.android.content.manager.database;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Download {
    public Download(String packageId, int packageVersion, long updatedAt, boolean paused) {
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        this.updatedAt = updatedAt;
        this.paused = paused;
    }

    public Download(String packageId, int packageVersion, long updatedAt, boolean paused, int mask, DefaultConstructorMarker marker) {
        // When bit 4 of mask is set, updatedAt is replaced by the current time in milliseconds at
        // construction, and the other arguments pass through unchanged.
        this(packageId, packageVersion, (mask & 4) != 0 ? System.currentTimeMillis() : updatedAt, paused);
    }

    private final String packageId;
    private final long updatedAt;
    private final int packageVersion;
    private final boolean paused;

    public final String getPackageId() {
        return this.packageId;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * updatedAt is part of equality, so two records for the same package and version compare
     * unequal once their timestamps differ.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Download) {
                Download download = (Download) obj;
                if (Intrinsics.areEqual(this.packageId, download.packageId)) {
                    if (this.packageVersion == download.packageVersion) {
                        if (this.updatedAt == download.updatedAt) {
                            if (this.paused == download.paused) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String packageId = this.packageId;
        // Long.hashCode folds the 64-bit timestamp into 32 bits, and paused adds 1 or 0 as the
        // last term.
        int result = (((packageId != null ? packageId.hashCode() : 0) * 31 + this.packageVersion) * 31 + Long.hashCode(this.updatedAt)) * 31;
        return result + (this.paused ? 1 : 0);
    }

    public String toString() {
        return "Download(packageId=" + this.packageId + ", packageVersion=" + this.packageVersion + ", updatedAt=" + this.updatedAt + ", paused=" + this.paused + ")";
    }
}
