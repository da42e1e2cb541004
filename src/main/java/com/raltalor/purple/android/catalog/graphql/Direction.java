package com.raltalor.purple.android.catalog.graphql;

/**
 * Sort direction of a comparator as the JavaScript bridge sends it; mapped to the GraphQL input enum by name.
 */
public enum Direction {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    ASC,
    DESC
}
