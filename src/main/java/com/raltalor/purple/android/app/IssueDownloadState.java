package com.raltalor.purple.android.app;

/**
 * The state of the download of an issue.
 */
public enum IssueDownloadState {
    /**
     * Enum order fixes ordinal() and compareTo, so keep it when adding states.
     */
    IDLE,
    QUEUED,
    DOWNLOADING,
    PAUSING,
    PAUSED,
    FAILED
}
