package com.raltalor.purple.android.content

/**
 * The install state of a content package: unknown, being indexed, or indexed with its files incomplete or complete.
 */
public enum class PackageInstallState {
    /**
     * Declaration order fixes ordinal() and compareTo(); reordering changes both.
     */
    UNKNOWN,
    INDEXING,
    INDEXING_FAILED,
    INCOMPLETE,
    COMPLETE
}
