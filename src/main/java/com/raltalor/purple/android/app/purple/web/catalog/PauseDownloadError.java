package com.raltalor.purple.android.app.purple.web.catalog;

/**
 * Error codes the catalog JavaScript API reports for pausing the download of an issue.
 */
public enum PauseDownloadError {
    /**
     * This is the only value, and it is the one pauseDownloadsCoroutine gives ids found in neither
     * lookup.
     */
    NOT_FOUND
}
