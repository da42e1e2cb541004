/*
 * Runs one catalog synchronization; CatalogWorkerFactory passes an instance to each worker it
 * creates.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

public interface CatalogSynchronizer {
    void synchronize();
}
