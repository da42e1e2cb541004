package com.raltalor.purple.android.app.purple.kiosk.catalog;

/**
 * Synchronizes the kiosk's content from whichever source the app is configured with: the GraphQL
 * catalog or the kiosk API. The catalog synchronization worker runs it.
 */
public interface SynchronizationManager extends CatalogSynchronizer {
}
