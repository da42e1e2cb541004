/*
 * Builds CatalogSyncManager objects for Dagger. The factory holds nine providers. On each get() it
 * resolves eight of them and hands those instances, plus the still-unresolved KioskDatabase
 * provider, to newInstance, which calls the CatalogSyncManager constructor. create() is a static
 * shortcut for the constructor, and newInstance can be called directly when the instances are
 * already at hand. Nothing is cached, so every get() builds a new manager and asks each provider
 * again; whether the providers return shared objects depends on their scope.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.app.Application;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.migration.PersistentDataService;

public final class CatalogManagerFactory implements dagger.internal.Factory<CatalogSyncManager> {
    private final javax.inject.Provider<Application> applicationProvider;

    /**
     * Supplies the GraphQLCatalogRepository that becomes the manager's second constructor
     * argument.
     */
    private final javax.inject.Provider<GraphQLCatalogRepository> settingsProvider;

    private final javax.inject.Provider<BillingClient> catalogProvider;

    private final javax.inject.Provider<IssueActionsHost> menuProvider;

    private final javax.inject.Provider<IssueController> bookmarkProvider;

    private final javax.inject.Provider<IssueStore> trackingProvider;

    private final javax.inject.Provider<CatalogDatabase> catalogDatabaseProvider;

    private final javax.inject.Provider<PersistentDataService> statusProvider;

    /**
     * This provider is passed through unresolved, so get() never calls it; CatalogSyncManager
     * receives the provider itself and resolves it there.
     */
    private final javax.inject.Provider<KioskDatabase> kioskDatabaseProvider;

    /**
     * Only stores the providers, without calling them, so no dependency is resolved until get().
     */
    public CatalogManagerFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<GraphQLCatalogRepository> settingsProvider,
                                 javax.inject.Provider<BillingClient> catalogProvider, javax.inject.Provider<IssueActionsHost> menuProvider,
                                 javax.inject.Provider<IssueController> bookmarkProvider, javax.inject.Provider<IssueStore> trackingProvider,
                                 javax.inject.Provider<CatalogDatabase> catalogDatabaseProvider,
                                 javax.inject.Provider<PersistentDataService> statusProvider,
                                 javax.inject.Provider<KioskDatabase> kioskDatabaseProvider) {

        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.catalogProvider = catalogProvider;
        this.menuProvider = menuProvider;
        this.bookmarkProvider = bookmarkProvider;
        this.trackingProvider = trackingProvider;
        this.catalogDatabaseProvider = catalogDatabaseProvider;
        this.statusProvider = statusProvider;
        this.kioskDatabaseProvider = kioskDatabaseProvider;

    }

    @Override
    public CatalogSyncManager get() {

        // Resolves the providers in argument order on every call; if any of them throws, no
        // manager is built.
        return newInstance(applicationProvider.get(), settingsProvider.get(),
                catalogProvider.get(), menuProvider.get(),
                bookmarkProvider.get(), trackingProvider.get(),
                catalogDatabaseProvider.get(), statusProvider.get(),
                kioskDatabaseProvider);

    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static CatalogManagerFactory create(javax.inject.Provider<Application> applicationProvider,
                                               javax.inject.Provider<GraphQLCatalogRepository> settingsProvider,
                                               javax.inject.Provider<BillingClient> catalogProvider,
                                               javax.inject.Provider<IssueActionsHost> menuProvider,
                                               javax.inject.Provider<IssueController> bookmarkProvider,
                                               javax.inject.Provider<IssueStore> trackingProvider,
                                               javax.inject.Provider<CatalogDatabase> catalogDatabaseProvider,
                                               javax.inject.Provider<PersistentDataService> statusProvider,
                                               javax.inject.Provider<KioskDatabase> kioskDatabaseProvider) {

        return new CatalogManagerFactory(applicationProvider, settingsProvider,
                catalogProvider, menuProvider,
                bookmarkProvider, trackingProvider,
                catalogDatabaseProvider, statusProvider,
                kioskDatabaseProvider);

    }

    /**
     * Builds a manager from dependencies that are already resolved; only the KioskDatabase still
     * arrives as a provider.
     */
    public static CatalogSyncManager newInstance(Application application,
                                                 GraphQLCatalogRepository settings,
                                                 BillingClient catalog,
                                                 IssueActionsHost menu,
                                                 IssueController bookmark,
                                                 IssueStore tracking,
                                                 CatalogDatabase catalogDatabase,
                                                 PersistentDataService status,
                                                 javax.inject.Provider<KioskDatabase> kioskDatabaseProvider) {

        return new CatalogSyncManager(application, settings,
                catalog, menu,
                bookmark, tracking,
                catalogDatabase, status,
                kioskDatabaseProvider);
    }

}
