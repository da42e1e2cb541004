package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Table of contents style of a stored catalog publication, stored under the GraphQL raw value.
 */
public enum CatalogPublicationTocStyle {
    /**
     * Read back from publications.tocStyle by tocStyleFromString when issues load their
     * publication.
     */
    SMALL,
    LARGE
}
