/*
 * Static setters that write injected dependencies straight into fields of a PurpleKioskContext, so
 * those fields must be reachable from this package. Most setters hand over a resolved instance.
 * Four store a Provider instead, which leaves the context to call get() when it needs the kiosk
 * repository, GraphQL catalog, database or purchase store. Each setter writes one field with no
 * null check, and the field is fixed by the setter body rather than its name.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskWorkerFactory;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.migration.SecureDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.catalogcategories.KioskRepository;

import javax.inject.Provider;

public final class PurpleKioskContextMembersInjector {

    /**
     * Takes one Provider per injectable dependency, while the setters below receive the values or
     * providers chosen by the caller.
     */
    public PurpleKioskContextMembersInjector(Provider<KioskConfiguration> settingsProvider,
            Provider<EntitlementManager> entitlementManagerProvider, Provider<IssueStore> issueStoreProvider,
            Provider<BillingClient> billingClientProvider, Provider<SubscriptionCodeSource> subscriptionCodeSourceProvider,
            Provider<IssueActionsHost> issueActionsHostProvider,
            Provider<PersistentDataService> persistentDataServiceProvider,
            Provider<SecureDataService> secureDataServiceProvider, Provider<KioskFragmentFactory> fragmentFactoryProvider,
            Provider<RequestParameters> requestParametersProvider, Provider<BillingService> billingServiceProvider,
            Provider<IssueController> issueControllerProvider, Provider<KioskWorkerFactory> workerFactoryProvider,
            Provider<IssueApi> issueApiProvider, Provider<ActivityStackTracker> activityTrackerProvider,
            Provider<KioskActionUrlHandler> actionUrlHandlerProvider, Provider<KioskRepository> kioskRepositoryProvider,
            Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<KioskDatabase> databaseProvider,
            Provider<PurchaseStore> purchaseStoreProvider) {
    }

    public static void setBillingManager(PurpleKioskContext purpleKioskContext, BillingService billingService) {
        purpleKioskContext.billingManager = billingService;
    }

    /**
     * Stores the KioskRepository Provider in contentCatalogProvider and does not call get(), so no
     * repository is requested at injection time.
     */
    public static void setStoreProvider(PurpleKioskContext purpleKioskContext, Provider<KioskRepository> provider) {
        purpleKioskContext.contentCatalogProvider = provider;
    }

    public static void setCatalogNavigator(PurpleKioskContext purpleKioskContext, KioskWorkerFactory kioskWorkerFactory) {
        purpleKioskContext.workerFactory = kioskWorkerFactory;
    }

    /**
     * The IssueApi is kept as issueRepository, and the context reads it through that field.
     */
    public static void setPurchaseTracker(PurpleKioskContext purpleKioskContext, IssueApi issueApi) {
        purpleKioskContext.issueRepository = issueApi;
    }

    public static void setEntitlementManager(PurpleKioskContext purpleKioskContext, EntitlementManager entitlementManager) {
        purpleKioskContext.entitlementManager = entitlementManager;
    }

    /**
     * The GraphQL catalog Provider goes into catalogProvider, and get() is not called here.
     */
    public static void setCatalogApi(PurpleKioskContext purpleKioskContext, Provider<GraphQLCatalogRepository> provider) {
        purpleKioskContext.catalogProvider = provider;
    }

    /**
     * The IssueController is kept as contentTracker.
     */
    public static void setEntitlementRepository(PurpleKioskContext purpleKioskContext, IssueController issueController) {
        purpleKioskContext.contentTracker = issueController;
    }

    /**
     * The IssueStore is kept as downloadManager.
     */
    public static void setSessionStore(PurpleKioskContext purpleKioskContext, IssueStore issueStore) {
        purpleKioskContext.downloadManager = issueStore;
    }

    public static void setSettings(PurpleKioskContext purpleKioskContext, KioskConfiguration kioskConfiguration) {
        purpleKioskContext.settingsStore = kioskConfiguration;
    }

    /**
     * Keeps the KioskDatabase Provider, so the context must call get() on kioskDatabaseProvider to
     * reach the database.
     */
    public static void setDatabaseProvider(PurpleKioskContext purpleKioskContext, Provider<KioskDatabase> provider) {
        purpleKioskContext.kioskDatabaseProvider = provider;
    }

    /**
     * Any KioskFragmentFactory, such as KioskFragmentFactory2, is stored as loginFragmentFactory.
     */
    public static void setNavigator(PurpleKioskContext purpleKioskContext, KioskFragmentFactory kioskFragmentFactory) {
        purpleKioskContext.loginFragmentFactory = kioskFragmentFactory;
    }

    /**
     * The IssueActionsHost is kept as startupManager.
     */
    public static void setTimeProvider(PurpleKioskContext purpleKioskContext, IssueActionsHost issueActionsHost) {
        purpleKioskContext.startupManager = issueActionsHost;
    }

    /**
     * The BillingClient is kept as issueHandler, while the BillingService goes to billingManager
     * through setBillingManager.
     */
    public static void setIssueStore(PurpleKioskContext purpleKioskContext, BillingClient billingClient) {
        purpleKioskContext.issueHandler = billingClient;
    }

    /**
     * The PurchaseStore Provider is kept as cacheProvider, and get() is not called here.
     */
    public static void setProviderRegistry(PurpleKioskContext purpleKioskContext, Provider<PurchaseStore> provider) {
        purpleKioskContext.cacheProvider = provider;
    }

    public static void setConnectivityMonitor(PurpleKioskContext purpleKioskContext, PersistentDataService persistentDataService) {
        purpleKioskContext.persistentDataService = persistentDataService;
    }

    /**
     * The ActivityStackTracker is kept as activityProvider; it reports a top activity only after
     * its register method has been called with the Application.
     */
    public static void setActivityTracker(PurpleKioskContext purpleKioskContext, ActivityStackTracker activityStackTracker) {
        purpleKioskContext.activityProvider = activityStackTracker;
    }

    /**
     * The KioskActionUrlHandler is kept as kioskDependencies.
     */
    public static void setAccountStore(PurpleKioskContext purpleKioskContext, KioskActionUrlHandler kioskActionUrlHandler) {
        purpleKioskContext.kioskDependencies = kioskActionUrlHandler;
    }

    /**
     * The RequestParameters are kept as networkMonitor.
     */
    public static void setNetworkMonitor(PurpleKioskContext purpleKioskContext, RequestParameters requestParameters) {
        purpleKioskContext.networkMonitor = requestParameters;
    }

    public static void setSessionRegistry(PurpleKioskContext purpleKioskContext, SecureDataService secureDataService) {
        purpleKioskContext.secureDataService = secureDataService;
    }

    /**
     * The SubscriptionCodeSource is kept as storageInfo.
     */
    public static void setAppHelper(PurpleKioskContext purpleKioskContext, SubscriptionCodeSource subscriptionCodeSource) {
        purpleKioskContext.storageInfo = subscriptionCodeSource;
    }
}
