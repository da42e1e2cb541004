package com.raltalor.purple.android.content.manager.database;

import com.raltalor.purple.android.content.FileState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a file
 */
public final class PackageFile {

    static {
        // Creates the companion instance once, when the class is loaded.
        new Companion(null);
    }

    /**
     * Identifier of the bundle this file belongs to
     */
    private final String bundleId;

    /**
     * Path of this file within the bundle
     */
    private final String path;

    /**
     * Size of the file
     */
    private final long size;

    /**
     * The current {@link FileState} of this file
     */
    private final FileState state;

    /**
     * Loading priority of this file
     */
    private final int priority;

    /**
     * `true` if this is a metadata file, `false` otherwise
     */
    private final boolean metadataFile;

    /**
     * Checksum of the file
     */
    private final String checksum;

    /**
     * Type of the [checksum]
     */
    private final ChecksumType checksumType;

    /**
     * Initializes a new [PackageFile]
     *
     * @param bundleId     Identifier of the bundle this file belongs to
     * @param path         Path of this file within the bundle
     * @param size         Size of the file
     * @param state        The current [FileState] of this file
     * @param priority     Loading priority of this file
     * @param metadataFile `true` if this is a metadata file, `false` otherwise
     * @param checksum     Checksum of the file
     * @param checksumType Type of the [checksum]
     */
    public PackageFile(String bundleId, String path, long size,
            FileState state,
            int priority,
            boolean metadataFile,
            String checksum, ChecksumType checksumType) {
        this.bundleId = bundleId;
        this.path = path;
        this.size = size;
        this.state = state;
        this.priority = priority;
        this.metadataFile = metadataFile;
        this.checksum = checksum;
        this.checksumType = checksumType;
    }

    /**
     * Two files are equal only when all eight fields match, including state and priority, so the
     * same path in another state counts as a different file.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageFile)) {
            return false;
        }
        PackageFile otherFile = (PackageFile) other;
        return Intrinsics.areEqual(bundleId, otherFile.bundleId) &&
                Intrinsics.areEqual(path, otherFile.path) &&
                size == otherFile.size &&
                Intrinsics.areEqual(state, otherFile.state) &&
                priority == otherFile.priority &&
                metadataFile == otherFile.metadataFile &&
                Intrinsics.areEqual(checksum, otherFile.checksum) &&
                Intrinsics.areEqual(checksumType, otherFile.checksumType);
    }

    @Override
    public int hashCode() {
        // Folds the eight fields with multiplier 31 in declaration order, and null fields count as
        // 0. Long.hashCode(size) mixes both halves of the long, so a size of 5 contributes 5.
        // Changing the order or the field set changes every hash, which must stay consistent with
        // equals.
        return 31 * (
                31 * (
                        31 * (
                                31 * (
                                        31 * (
                                                31 * (
                                                        31 * (bundleId != null ? bundleId.hashCode() : 0) +
                                                                (path != null ? path.hashCode() : 0)) + Long.hashCode(size)) +
                                                (state != null ? state.hashCode() : 0)) + priority) + (metadataFile ? 1 : 0)) +
                        (checksum != null ? checksum.hashCode() : 0)) +
                (checksumType != null ? checksumType.hashCode() : 0);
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

    @Override
    public String toString() {
        return "PackageFile(bundleId=" + this.bundleId + ", path=" + this.path + ", size=" + this.size + ", state=" + this.state + ", priority=" + this.priority + ", metadataFile=" + this.metadataFile + ", checksum=" + this.checksum + ", checksumType=" + this.checksumType + ")";
    }

    /**
     * Default-argument constructor: each set bit of the mask replaces the matching argument
     * (priority, metadataFile, checksum, checksumType) with its default value.
     */
    public PackageFile(final String component1,
            final String component2, final long component3, final FileState component4,
            final int component5, final boolean component6, final String component7,
            final ChecksumType component8, final int i, final DefaultConstructorMarker
            defaultConstructorMarker) {
        // Bits 0x10, 0x20, 0x40 and 0x80 select the fifth to eighth arguments. When set, they are
        // replaced by priority 0, metadataFile false, checksum null and checksumType NONE. Lower
        // bits are ignored, so the first four arguments are always used as given. For example, a
        // mask of 0xC0 keeps priority and metadataFile but drops both checksum values.
        this(component1, component2, component3, component4, (i & 0x10) != 0 ? 0 :
                component5, (i & 0x20) != 0 ? false : component6, (i & 0x40) !=
                0 ? null : component7, (i & 0x80) != 0 ? ChecksumType.NONE : component8);
    }

    /**
     * Kotlin default arguments: priority 0, no metadata file, no checksum.
     */
    public PackageFile(String bundleId, String path, long size, FileState state) {
        this(bundleId, path, size, state, 0);
    }

    public PackageFile(String bundleId, String path, long size, FileState state, int priority) {
        this(bundleId, path, size, state, priority, false, null, ChecksumType.NONE);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes the marker only to match the generated call and delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
