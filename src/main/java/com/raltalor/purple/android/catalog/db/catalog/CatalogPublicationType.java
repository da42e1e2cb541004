package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Kind of a stored catalog publication: a newsstand of issues or a news feed.
 */
public enum CatalogPublicationType {
    /**
     * Read back from publications.type by publicationTypeFromString when issues load their
     * publication.
     */
    NEWSSTAND,
    NEWSFEED
}
