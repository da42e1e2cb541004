package com.raltalor.purple.android.catalog.graphql;

/**
 * Operation of a date filter as the JavaScript bridge sends it; mapped to the GraphQL input enum by name.
 */
public enum DateOperation {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    GREATER_THAN,
    LESS_THAN,
    EQUAL
}
