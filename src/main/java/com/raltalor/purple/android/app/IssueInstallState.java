package com.raltalor.purple.android.app;

/**
 * How far the content of an issue is installed on the device.
 */
public enum IssueInstallState {
    /**
     * Enum order fixes ordinal() and compareTo, so keep it when adding states.
     */
    NOT_INSTALLED,
    INDEXING_QUEUED,
    INDEXING,
    INDEXING_FAILED,
    PARTIALLY_INSTALLED,
    INCOMPLETE,
    COMPLETELY_INSTALLED,
    TEMPORARILY_UNAVAILABLE
}
