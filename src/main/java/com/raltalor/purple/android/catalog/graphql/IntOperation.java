package com.raltalor.purple.android.catalog.graphql;

/**
 * Operation of an integer filter as the JavaScript bridge sends it; mapped to the GraphQL input enum by name.
 */
public enum IntOperation {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    GREATER_THAN,
    LESS_THAN,
    EQUAL
}
