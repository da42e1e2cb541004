/*
 * Holds one immutable download record for a package version: its timestamp, state, optional
 * failure cause, pause flag, retry count and progress. The main constructor rejects a null
 * packageId or state. The mask constructor substitutes defaults before delegating to it. equals,
 * hashCode and toString cover all eight fields.
 */
package com.raltalor.purple.android.content.manager.database;

import com.raltalor.purple.android.content.DownloadState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PackageDownload {
    static {
        new Companion(null);
    }

    private final String packageId;

    private final int packageVersion;

    private final long updatedAt;

    private final DownloadState state;
    /**
     * Nullable, unlike state; equals compares it through Intrinsics.areEqual, and hashCode uses 0
     * for null.
     */
    private final DownloadFailureCause failureCause;

    private final boolean paused;

    private final int retryCount;

    private final int progress;

    /**
     * Throws when packageId or state is null; failureCause may be null.
     */
    public PackageDownload(String packageId, int packageVersion, long updatedAt, DownloadState state, DownloadFailureCause failureCause, boolean paused, int retryCount, int progress) {
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        Intrinsics.checkNotNullParameter(state, "state");
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        this.updatedAt = updatedAt;
        this.state = state;
        this.failureCause = failureCause;
        this.paused = paused;
        this.retryCount = retryCount;
        this.progress = progress;
    }

    public final DownloadFailureCause getFailureCause() {
        return this.failureCause;
    }

    public final String getPackageId() {
        return this.packageId;
    }

    public final int getPackageVersion() {
        return this.packageVersion;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final DownloadState getState() {
        return this.state;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    // Fills in default values for every argument whose bit is set in the mask.
    public PackageDownload(String packageId, int packageVersion, long updatedAt, DownloadState state, DownloadFailureCause failureCause, boolean paused, int retryCount, int progress, int mask, DefaultConstructorMarker marker) {
        // Mask bits map to arguments: 4 updatedAt, 8 state, 16 failureCause, 32 paused, 64
        // retryCount, 128 progress. packageId and packageVersion are always taken as given. For
        // mask 12 (4 plus 8), the record gets the current wall-clock time and QUEUED, while the
        // remaining arguments pass through unchanged.
        this(packageId, packageVersion, (mask & 4) != 0 ? System.currentTimeMillis() : updatedAt, (mask & 8) != 0 ? DownloadState.QUEUED : state, (mask & 16) != 0 ? null : failureCause, (mask & 32) != 0 ? false : paused, (mask & 64) != 0 ? 0 : retryCount, (mask & 128) != 0 ? 0 : progress);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PackageDownload) {
                PackageDownload packageDownload = (PackageDownload) other;
                // All eight fields must match. Because updatedAt is included, two records that
                // differ only by timestamp are not equal.
                if (Intrinsics.areEqual(this.packageId, packageDownload.packageId) && this.packageVersion == packageDownload.packageVersion && this.updatedAt == packageDownload.updatedAt && Intrinsics.areEqual(this.state, packageDownload.state) && Intrinsics.areEqual(this.failureCause, packageDownload.failureCause) && this.paused == packageDownload.paused && this.retryCount == packageDownload.retryCount && this.progress == packageDownload.progress) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.packageId;
        // Combines the fields in declaration order with multiplier 31, using 0 for a null
        // packageId, state or failureCause. Objects that are equal under equals therefore get the
        // same hash.
        int iHashCode = (((((((str != null ? str.hashCode() : 0) * 31) + this.packageVersion) * 31) + Long.hashCode(this.updatedAt)) * 31) +
                (this.state != null ? state.hashCode() : 0)) * 31 + (this.failureCause != null ? failureCause.hashCode() : 0);
        boolean paused = this.paused;
        int iHashCode2 = ((iHashCode * 31) + (paused ? 1 : 0)) * 31 + this.retryCount;

        return (iHashCode2 * 31) + this.progress;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, for example
        // PackageDownload(packageId=a, packageVersion=2, and so on).
        return "PackageDownload(" +
                "packageId" + '=' + packageId + ", " +
                "packageVersion" + '=' + packageVersion + ", " +
                "updatedAt" + '=' + updatedAt + ", " +
                "state" + '=' + state + ", " +
                "failureCause" + '=' + failureCause + ", " +
                "paused" + '=' + paused + ", " +
                "retryCount" + '=' + retryCount + ", " +
                "progress" + '=' + progress +
                ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
