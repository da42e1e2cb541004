package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Kind of a downloadable content row of a catalog issue.
 */
public enum CatalogIssueContentType {
    /**
     * Read back from the issue_contents type column by issueContentTypeFromString.
     */
    ASSET,
    CONTENT_BUNDLE
}
