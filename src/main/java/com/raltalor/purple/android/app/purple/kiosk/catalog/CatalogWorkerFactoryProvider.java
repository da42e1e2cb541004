/*
 * Dagger Factory producing CatalogWorkerFactory instances. get builds a new worker factory on
 * every call. It passes the synchronizer provider itself rather than a resolved synchronizer, so a
 * synchronizer is only requested when a worker is created. The static methods let callers build
 * either this factory or the worker factory directly.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogWorkerFactoryProvider implements Factory<CatalogWorkerFactory> {
    private final Provider<CatalogSynchronizer> synchronizerProvider;

    public CatalogWorkerFactoryProvider(Provider<CatalogSynchronizer> synchronizerProvider) {
        this.synchronizerProvider = synchronizerProvider;
    }

    public static CatalogWorkerFactoryProvider create(Provider<CatalogSynchronizer> synchronizerProvider) {
        return new CatalogWorkerFactoryProvider(synchronizerProvider);
    }

    public static CatalogWorkerFactory createWorkerFactory(Provider<CatalogSynchronizer> synchronizerProvider) {
        return new CatalogWorkerFactory(synchronizerProvider);
    }

    @Override
    public CatalogWorkerFactory get() {
        return createWorkerFactory(synchronizerProvider);
    }
}
