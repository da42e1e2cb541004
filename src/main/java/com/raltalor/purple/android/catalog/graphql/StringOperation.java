package com.raltalor.purple.android.catalog.graphql;

/**
 * Operation of a string filter as the JavaScript bridge sends it; mapped to the GraphQL input enum by name.
 */
public enum StringOperation {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    EQUAL,
    CONTAINS,
    STARTS_WITH,
    EXISTS
}
