package com.raltalor.purple.android.catalog.graphql;

/**
 * Sort order of catalog search results as the JavaScript bridge sends it; mapped to the GraphQL input enum by name.
 */
public enum SearchResultSortCriteria {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    RELEVANCE,
    PUB_DATE_DESC
}
