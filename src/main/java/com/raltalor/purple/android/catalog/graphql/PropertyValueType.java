package com.raltalor.purple.android.catalog.graphql;

/**
 * How a property comparator compares the property values; mapped to the GraphQL input enum by name.
 */
public enum PropertyValueType {
    /**
     * Renaming a constant breaks the by-name mapping to the GraphQL input enum.
     */
    STRING,
    INT
}
