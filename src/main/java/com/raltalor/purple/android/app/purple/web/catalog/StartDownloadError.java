package com.raltalor.purple.android.app.purple.web.catalog;

/**
 * Error codes the catalog JavaScript API reports for starting the download of an issue.
 */
public enum StartDownloadError {
    NOT_FOUND,
    PAYMENT_REQUIRED,
    UNKNOWN
}
