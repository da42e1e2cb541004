package com.raltalor.purple.android.app.purple.web.catalog;

/**
 * Error codes the catalog JavaScript API reports for deleting an issue.
 */
public enum DeleteIssueError {
    /**
     * This is the only value, so every failed delete reports NOT_FOUND.
     */
    NOT_FOUND
}
