package com.raltalor.purple.android.content

/**
 * The download state of a content package.
 */
public enum class DownloadState {
    /**
     * Declaration order fixes ordinal() and compareTo(); reordering changes both.
     */
    IDLE,
    QUEUED,
    DOWNLOADING,
    CANCELLING,
    FAILED
}
