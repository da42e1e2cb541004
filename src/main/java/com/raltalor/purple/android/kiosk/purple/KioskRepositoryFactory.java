/*
 * Dagger factory for KioskRepository. It holds one provider per constructor dependency, and each
 * get() pulls a value from every provider and builds a new repository through
 * provideKioskRepository. create, the constructor and provideKioskRepository all take the
 * dependencies in the same order as the KioskRepository constructor. Nothing is cached here, so
 * every get() yields a separate repository.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskRepositoryFactory implements Factory<KioskRepository> {
    private final Provider<ContentSynchronizer> syncStrategyProvider;
    private final Provider<KioskAPI> kioskApiProvider;
    private final Provider<KioskCatalog> databaseRepositoryProvider;
    private final Provider<com.raltalor.purple.android.catalogcategories.KioskRepository> catalogRepositoryProvider;
    private final Provider<ConnectivityMonitor> connectivityServiceProvider;

    /**
     * The static entry point simply forwards the five providers, in parameter order, to the
     * constructor.
     */
    public static KioskRepositoryFactory create(Provider<com.raltalor.purple.android.catalogcategories.KioskRepository> catalogRepositoryProvider,
                                                Provider<ConnectivityMonitor> connectivityServiceProvider, Provider<KioskAPI> kioskApiProvider,
                                                Provider<ContentSynchronizer> syncStrategyProvider,
                                                Provider<KioskCatalog> databaseRepositoryProvider) {
        return new KioskRepositoryFactory(catalogRepositoryProvider, connectivityServiceProvider, kioskApiProvider, syncStrategyProvider, databaseRepositoryProvider);
    }

    /**
     * Builds the repository from values that are already resolved. The KioskRepository constructor
     * rejects any null argument with an exception.
     */
    public static KioskRepository provideKioskRepository(com.raltalor.purple.android.catalogcategories.KioskRepository catalogRepository,
                                                         ConnectivityMonitor connectivityService,
                                                         KioskAPI kioskApi,
                                                         ContentSynchronizer kioskSynchronizationStrategy,
                                                         KioskCatalog databaseCatalogRepository) {
        return new KioskRepository(catalogRepository, connectivityService,
                        kioskApi,
                        kioskSynchronizationStrategy, databaseCatalogRepository);
    }

    @Override
    public KioskRepository get() {
        // Each provider's get() is called once per call, in argument order: catalog repository,
        // connectivity, API, sync strategy, then database catalog.
        return provideKioskRepository(this.catalogRepositoryProvider.get(),
                this.connectivityServiceProvider.get(),
                this.kioskApiProvider.get(),
                this.syncStrategyProvider.get(),
                this
                        .databaseRepositoryProvider.get());
    }

    /**
     * The providers are only stored here; none of them is asked for a value until get().
     */
    public KioskRepositoryFactory(Provider<com.raltalor.purple.android.catalogcategories.KioskRepository> catalogRepositoryProvider,
                                  Provider<ConnectivityMonitor> connectivityServiceProvider,
                                  Provider<KioskAPI> kioskApiProvider, Provider<ContentSynchronizer> syncStrategyProvider, Provider<KioskCatalog> databaseRepositoryProvider) {
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.connectivityServiceProvider = connectivityServiceProvider;
        this.kioskApiProvider = kioskApiProvider;
        this.syncStrategyProvider = syncStrategyProvider;
        this.databaseRepositoryProvider = databaseRepositoryProvider;
    }
}
