package com.raltalor.purple.android.app;

/**
 * Why the download of an issue failed.
 */
public enum IssueDownloadFailedCause {
    NETWORK,
    NOT_FOUND,
    PAYMENT_REQUIRED,
    INSUFFICIENT_SPACE,
    /**
     * Enum order fixes ordinal() and compareTo, so keep it when adding causes.
     */
    UNKNOWN
}
