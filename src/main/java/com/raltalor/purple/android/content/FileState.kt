package com.raltalor.purple.android.content

/**
 * The state of a single file of a content package on the storage.
 */
public enum class FileState {
    /**
     * Declaration order fixes ordinal() and compareTo(); reordering changes both.
     */
    MISSING,
    DOWNLOADING,
    INCOMPLETE,
    COMPLETE
}
