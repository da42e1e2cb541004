/*
 * Immutable snapshot of one storage location's usage: total and free space, how many issues it
 * holds and how much they occupy, and whether it is available. It behaves as a value type, with
 * equals, hashCode and toString covering all six fields.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.Storage;

import kotlin.jvm.internal.Intrinsics;

public final class StorageUsageInfo {
    private final boolean available;
    private final long freeSpace;
    private final int issueCount;
    private final long issueUsage;
    private final Storage storage;
    private final long totalSpace;

    /**
     * Only storage is null-checked; the numeric fields are stored as given, with no range check
     * and no check that free space is at most total space.
     */
    public StorageUsageInfo(Storage storage, long totalSpace, long freeSpace, int issueCount, long issueUsage, boolean available) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
        this.issueCount = issueCount;
        this.issueUsage = issueUsage;
        this.available = available;
    }

    public final boolean getAvailable() {
        return this.available;
    }

    public final long getFreeSpace() {
        return this.freeSpace;
    }

    public final int getIssueCount() {
        return this.issueCount;
    }

    public final long getIssueUsage() {
        return this.issueUsage;
    }

    public final Storage getStorage() {
        return this.storage;
    }

    public final long getTotalSpace() {
        return this.totalSpace;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageUsageInfo)) {
            return false;
        }
        StorageUsageInfo storageUsageInfo = (StorageUsageInfo) obj;
        // Two snapshots are equal only when all six fields match, with storage compared through
        // equals.
        if (Intrinsics.areEqual(this.storage, storageUsageInfo.storage) && this.totalSpace == storageUsageInfo.totalSpace && this.freeSpace == storageUsageInfo.freeSpace && this.issueCount == storageUsageInfo.issueCount && this.issueUsage == storageUsageInfo.issueUsage && this.available == storageUsageInfo.available) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        Storage storage = this.storage;
        int availableHash = 0;
        // Standard 31-multiplier fold over the fields in constructor order; the long fields go
        // through Long.hashCode, and int overflow simply wraps around.
        int result = (((((((((storage != null ? storage.hashCode() : 0) * 31) + Long.valueOf(this.totalSpace).hashCode()) * 31) + Long.valueOf(this.freeSpace).hashCode()) * 31) + this.issueCount) * 31) + Long.valueOf(this.issueUsage).hashCode()) * 31;
        // available adds 1 when true and 0 when false, as the last term.
        int availableFlag = this.available ? 1 : 0;
        if (availableFlag != 0) {
            availableHash = availableFlag;
        }
        return result + availableHash;
    }

    public String toString() {
        return "StorageUsageInfo(storage=" + this.storage + ", totalSpace=" + this.totalSpace + ", freeSpace=" + this.freeSpace + ", issueCount=" + this.issueCount + ", issueUsage=" + this.issueUsage + ", available=" + this.available + ")";
    }
}
