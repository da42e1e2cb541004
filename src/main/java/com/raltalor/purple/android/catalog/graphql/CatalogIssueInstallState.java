package com.raltalor.purple.android.catalog.graphql;

/**
 * Install state of an issue's content as the JavaScript bridge reports it.
 */
public enum CatalogIssueInstallState {
    /**
     * Adding a constant makes every exhaustive `when` over this enum need a new branch.
     */
    NOT_INSTALLED,
    INCOMPLETE,
    COMPLETE
}
