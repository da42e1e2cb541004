/*
 * Immutable value for one package file row together with its download state, with fields in the
 * column order the DAO's state queries select. Equality, hashing and the text form cover all eight
 * fields, so two instances read from the same row compare equal. The second constructor fills in
 * the checksum and checksum-type defaults from a bitmask and then delegates to the main
 * constructor.
 */
package com.raltalor.purple.android.content.manager.database;

import com.raltalor.purple.android.content.FileState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PackageFileWithState {

    private final String bundleId;
    private final String path;
    private final long size;
    private final int priority;
    private final String checksum;
    private final ChecksumType checksumType;
    private final FileState state;
    private final boolean metadataFile;

    /**
     * Arguments come in this order: priority before checksum, and state after checksumType. This
     * differs from PackageFile's constructor, and the DAO passes its cursor values in this order.
     */
    public PackageFileWithState(final String bundleId, final String path, long size, final int priority, final String checksum, final ChecksumType checksumType, final FileState state, boolean metadataFile) {
        this.bundleId = bundleId;
        this.path = path;
        this.size = size;
        this.priority = priority;
        this.checksum = checksum;
        this.checksumType = checksumType;
        this.state = state;
        this.metadataFile = metadataFile;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChecksum() {
        return checksum;
    }

    public ChecksumType getChecksumType() {
        return checksumType;
    }

    public boolean isMetadataFile() {
        return metadataFile;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public long getSize() {
        return size;
    }

    public FileState getState() {
        return state;
    }

    // Uses the default checksum (null) and checksum type (NONE) where the mask flags them.
    public PackageFileWithState(final String bundleId, final String path, final long size, final int priority,
            final String checksum, final ChecksumType checksumType, final FileState state, final boolean metadataFile,
            final int mask, final DefaultConstructorMarker marker) {
        // Bit 0x10 replaces checksum with null and bit 0x20 replaces checksumType with NONE; other
        // bits are ignored. For mask 0x30 both defaults apply, and for mask 0 the passed values
        // are kept.
        this(bundleId, path, size, priority, (mask & 0x10) != 0 ? null : checksum,
                (mask & 0x20) != 0 ? ChecksumType.NONE : checksumType, state, metadataFile);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackageFileWithState)) {
            return false;
        }
        final PackageFileWithState that = (PackageFileWithState) o;
        // Intrinsics.areEqual is null-safe, so two null checksums or two null states count as
        // equal instead of throwing.
        return Intrinsics.areEqual(bundleId, that.bundleId)
                && Intrinsics.areEqual(path, that.path)
                && size == that.size
                && priority == that.priority
                && Intrinsics.areEqual(checksum, that.checksum)
                && Intrinsics.areEqual(checksumType, that.checksumType)
                && Intrinsics.areEqual(state, that.state)
                && metadataFile == that.metadataFile;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, in which a null string or enum contributes 0.
        int result = bundleId != null ? bundleId.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        // Long.hashCode folds the high 32 bits into the low ones. A size of 5 gives 5, and a size
        // of 2^32 gives 0x1_0000_0001, which becomes 1 after the cast to int.
        result = 31 * result + Long.hashCode(size);
        result = 31 * result + priority;
        result = 31 * result + (checksum != null ? checksum.hashCode() : 0);
        result = 31 * result + (checksumType != null ? checksumType.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        // The flag contributes 1 when true and 0 when false, so rows that differ only in this flag
        // hash differently.
        result = 31 * result + (metadataFile ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PackageFileWithState("
                + "bundleId=" + bundleId
                + ", path=" + path
                + ", size=" + size
                + ", priority=" + priority
                + ", checksum=" + checksum
                + ", checksumType=" + checksumType
                + ", state=" + state
                + ", metadataFile=" + metadataFile
                + ')';
    }
}
