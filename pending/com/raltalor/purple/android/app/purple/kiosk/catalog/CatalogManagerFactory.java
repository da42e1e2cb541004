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

/**
 * Builds a CatalogSyncManager from nine providers, reading each provider each time get() is
 * called.
 */
public final class CatalogManagerFactory implements h.b.d<CatalogSyncManager> {
    private final k.a.a<Application> applicationProvider;

    /**
     * Field names do not match their types; the constructor order, not the names, decides which
     * dependency goes where.
     */
    private final k.a.a<GraphQLCatalogRepository> settingsProvider;

    private final k.a.a<BillingClient> catalogProvider;

    private final k.a.a<IssueActionsHost> menuProvider;

    private final k.a.a<IssueController> bookmarkProvider;

    private final k.a.a<IssueStore> trackingProvider;

    private final k.a.a<CatalogDatabase> catalogDatabaseProvider;

    private final k.a.a<PersistentDataService> statusProvider;

    private final k.a.a<KioskDatabase> kioskDatabaseProvider;

    /**
     * Parameter order must match newInstance, since every provider here has a distinct type but
     * the same shape.
     */
    public CatalogManagerFactory(k.a.a<Application> applicationProvider, k.a.a<GraphQLCatalogRepository> settingsProvider,
                                 k.a.a<BillingClient> catalogProvider, k.a.a<IssueActionsHost> menuProvider,
                                 k.a.a<IssueController> bookmarkProvider, k.a.a<IssueStore> trackingProvider,
                                 k.a.a<CatalogDatabase> catalogDatabaseProvider,
                                 k.a.a<PersistentDataService> statusProvider,
                                 k.a.a<KioskDatabase> kioskDatabaseProvider) {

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

        // The KioskDatabase provider is passed on unresolved, so CatalogSyncManager decides when,
        // or whether, to open that database; every other dependency is resolved now.
        return newInstance(applicationProvider.get(), settingsProvider.get(),
                catalogProvider.get(), menuProvider.get(),
                bookmarkProvider.get(), trackingProvider.get(),
                catalogDatabaseProvider.get(), statusProvider.get(),
                kioskDatabaseProvider);

    }

    /**
     * Static entry point that wraps the providers without resolving any of them.
     */
    public static CatalogManagerFactory create(k.a.a<Application> applicationProvider,
                                               k.a.a<GraphQLCatalogRepository> settingsProvider,
                                               k.a.a<BillingClient> catalogProvider,
                                               k.a.a<IssueActionsHost> menuProvider,
                                               k.a.a<IssueController> bookmarkProvider,
                                               k.a.a<IssueStore> trackingProvider,
                                               k.a.a<CatalogDatabase> catalogDatabaseProvider,
                                               k.a.a<PersistentDataService> statusProvider,
                                               k.a.a<KioskDatabase> kioskDatabaseProvider) {

        return new CatalogManagerFactory(applicationProvider, settingsProvider,
                catalogProvider, menuProvider,
                bookmarkProvider, trackingProvider,
                catalogDatabaseProvider, statusProvider,
                kioskDatabaseProvider);

    }

    /**
     * Creates a manager directly from resolved dependencies, except KioskDatabase, which stays a
     * provider so it can be obtained later.
     */
    public static CatalogSyncManager newInstance(Application application,
                                                 GraphQLCatalogRepository settings,
                                                 BillingClient catalog,
                                                 IssueActionsHost menu,
                                                 IssueController bookmark,
                                                 IssueStore tracking,
                                                 CatalogDatabase catalogDatabase,
                                                 PersistentDataService status,
                                                 k.a.a<KioskDatabase> kioskDatabaseProvider) {

        // Argument order mirrors the CatalogSyncManager constructor, so changing either means
        // changing both.
        return new CatalogSyncManager(application, settings,
                catalog, menu,
                bookmark, tracking,
                catalogDatabase, status,
                kioskDatabaseProvider);
    }

}
