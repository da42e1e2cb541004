package com.raltalor.purple.android.catalog.graphql;

/**
 * Operation of a list filter as the JavaScript bridge sends it; mapped to the GraphQL input enum by name.
 */
public enum ListOperation {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    CONTAINS,
    CONTAINS_ONLY
}
