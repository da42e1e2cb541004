package com.raltalor.purple.android.catalog.graphql;

/**
 * Why the last download of an issue failed, as the JavaScript bridge reports it.
 */
public enum CatalogIssueStateError {
    /**
     * Adding a constant makes every exhaustive `when` over this enum need a new branch.
     */
    UNKNOWN,
    NETWORK,
    INSUFFICIENT_SPACE,
    PAYMENT_REQUIRED,
    NOT_FOUND
}
