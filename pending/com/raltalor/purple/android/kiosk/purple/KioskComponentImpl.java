package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.raltalor.purple.android.analytics.AppDependencies;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.purchases.PurchaseService;
import com.raltalor.purple.android.analytics.purchases.SubscriptionCodeService;
import com.raltalor.purple.android.analytics.repository.IssueRepository;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.ApplicationState;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.navigation.NavigationController;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorkerCreator;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorkerCreator_Factory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizer_Factory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogWorkerFactory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskSynchronizer;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskSynchronizer_Factory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.SynchronizationManager;
import com.raltalor.purple.android.app.purple.kiosk.catalog.WorkerCreator;
import com.raltalor.purple.android.catalog.db.CatalogStore;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.CatalogQueryApi;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.RequestFactory;
import com.raltalor.purple.android.di.ConnectivityManagerFactory;
import com.raltalor.purple.android.di.ContextFactory;
import com.raltalor.purple.android.di.ResourcesFactory;
import com.raltalor.purple.android.di.SharedPreferencesFactory;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.migration.SecureDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.account.AccountFragment;
import com.raltalor.purple.android.kiosk.purple.account.AccountFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.account.AccountSettingsFragment;
import com.raltalor.purple.android.kiosk.purple.account.AccountSettingsFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.account.AccountViewModel;
import com.raltalor.purple.android.kiosk.purple.account.AccountViewModel_Factory;
import com.raltalor.purple.android.kiosk.purple.account.SubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.account.SubscriptionsFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.account.codes.SubscriptionCodeFragment;
import com.raltalor.purple.android.kiosk.purple.account.codes.SubscriptionCodeFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.database.KioskIssueStore;
import com.raltalor.purple.android.kiosk.purple.database.KioskIssueStore_Factory;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementDialogFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementDialogFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragmentInjector;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginPresenter;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPresenter;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPresenterFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementRepositoryFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementViewModel;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementViewModel_Factory;
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginPresenterFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginPresenterProvider;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.preview.PreviewPresenter;
import com.raltalor.purple.android.kiosk.purple.preview.PreviewPresenterFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.CatalogPurchaseService;
import com.raltalor.purple.android.kiosk.purple.purchases.CatalogPurchasesManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.IssueFragmentInjector;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;
import com.raltalor.purple.android.kiosk.purple.purchases.KioskPurchasesManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.ProvideBillingServiceFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchasesModule;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionChecker;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionCheckerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionCodesManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionCodesRepository;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionCodesRepositoryFactory;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderConfiguration;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderFragment;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderPageController;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderPageFragment;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderPageFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderPageModule;
import com.raltalor.purple.android.kiosk.purple.reader.ReaderPageModule_ProvideReaderPageControllerFactory;
import com.raltalor.purple.android.kiosk.purple.search.SearchFragment;
import com.raltalor.purple.android.kiosk.purple.search.SearchFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.search.SearchViewModel;
import com.raltalor.purple.android.kiosk.purple.search.SearchViewModel_Factory;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager_Factory;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;
import com.raltalor.purple.android.kiosk.purple.promo.IssueStorytellingFactory;
import com.raltalor.purple.android.kiosk.purple.promo.PromoFragment;
import com.raltalor.purple.android.kiosk.purple.storytelling.PromoFragmentMembersInjector;
import com.raltalor.purple.android.kiosk.purple.storytelling.ProvideEngineSettingsFactory;
import com.raltalor.purple.android.kiosk.purple.storytelling.ProvidePromoConfigurationFactory;
import com.raltalor.purple.android.kiosk.purple.storytelling.ProvideResourceLoaderFactory;
import com.raltalor.purple.android.kiosk.purple.storytelling.ProvideStorytellingEngineFactory;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.storytellingengine.android.StorytellingEngine;
import com.raltalor.purple.storytellingengine.android.resources.ResourceLoader;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Dagger component wiring the kiosk's dependency graph and its activity scoped subcomponents.
 */
public final class KioskComponentImpl implements KioskAppComponent {
    private Provider<ActionUrlManager> actionUrlManagerProvider;
    private Provider<CatalogSynchronizationWorkerCreator> catalogSynchronizationWorkerCreatorProvider;
    private Provider<PurpleEntitlementManager> entitlementRepositoryProvider;
    private Provider<ActivityStackTracker> activityStackTrackerProvider;
    private Provider<ContentManager> contentManagerProvider;
    private Provider<ApplicationState> applicationStateProvider;
    private Provider<HttpUrl> catalogUrlProvider;
    private Provider<KioskNavigator> kioskNavigatorProvider;
    private Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;
    private Provider<i.a.a.a> fragmentHelperProvider;
    private Provider<SubscriptionCodesRepository> subscriptionCodesRepositoryProvider;
    private Provider<IssueDownloadHelper> issueDownloadHelperProvider;
    private Provider<BillingService> billingServiceProvider;
    private Provider<FontManager> fontManagerProvider;
    private Provider<SecureDataService> secureDataServiceProvider;
    private Provider<OkHttpClient> searchOkHttpClientProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<Retrofit> searchRetrofitProvider;
    private Provider<ConnectivityMonitor> connectivityMonitorProvider;
    private Provider<SearchAPI> searchApiProvider;
    private Provider<SubscriptionAPI> subscriptionApiProvider;
    private Provider<SubscriptionChecker> subscriptionCheckerProvider;
    private Provider<PurchaseManager> purchaseManagerProvider;
    private Provider<SubscriptionCodeService> subscriptionCodeServiceProvider;
    private Provider<CatalogQueryApi> catalogQueryApiProvider;
    private Provider<CatalogDatabase> catalogDatabaseProvider;
    private Provider<CatalogPurchaseService> catalogPurchaseServiceProvider;
    private Provider<PurchaseService> purchaseServiceProvider;
    private Provider<SettingsStore> settingsStoreProvider;
    private Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;
    private Provider<KioskDatabase> kioskDatabaseProvider;
    private Provider<KioskIssueStore> kioskIssueStoreProvider;
    private Provider<IssueRepository> issueRepositoryProvider;
    private Provider<CatalogStore> catalogStoreProvider;
    private Provider<KioskRepository> kioskRepositoryProvider;
    private Provider<Retrofit> kioskRetrofitProvider;
    private Provider<KioskAPI> kioskApiProvider;
    private Provider<PageStateRepository> pageStateRepositoryProvider;
    private Provider<Application> applicationProvider;
    private Provider<CleanupKioskIssuesTask> cleanupKioskIssuesTaskProvider;
    private Provider<PurpleKioskContext> purpleKioskContextProvider;
    private Provider<ContentSynchronizer> contentSynchronizerProvider;
    private Provider<AppDependencies> appDependenciesProvider;
    private Provider<KioskIssueRepository> kioskIssueRepositoryProvider;
    private Provider<AppSettings> appSettingsProvider;
    private Provider<IssueApi> issueApiProvider;
    private Provider<KioskConfiguration> kioskConfigurationProvider;
    private Provider<CatalogIssueContentUrlBuilder> catalogIssueContentUrlBuilderProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<PurpleIssueContentUrlBuilder> purpleIssueContentUrlBuilderProvider;
    private Provider<Context> contextProvider;
    private Provider<KioskUriBuilder> kioskUriBuilderProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<PackageUrlResolver> packageUrlResolverProvider;
    private Provider<PersistentDataService> persistentDataServiceProvider;
    private Provider<PackageDownloadUrlResolver> packageDownloadUrlResolverProvider;
    private Provider<AppInitializer> appInitializerProvider;
    private Provider<RequestFactory> requestFactoryProvider;
    private Provider<RequestParameters> requestParametersProvider;
    private Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider;
    private Provider<Interceptor> networkInterceptorProvider;
    private Provider<AppMenuController> appMenuControllerProvider;
    private Provider<EntitlementManager> entitlementManagerProvider;
    private Provider<IssueStore> issueStoreProvider;
    private Provider<Interceptor> entitlementInterceptorProvider;
    private Provider<ByteCache> byteCacheProvider;
    private Provider<Interceptor> headerInterceptorProvider;
    private Provider<KioskStateHolder> kioskStateHolderProvider;
    private Provider<Set<Interceptor>> interceptorsProvider;
    private Provider<NavigationController> navigationControllerProvider;
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private Provider<KioskController> kioskControllerProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<CatalogController> catalogControllerProvider;
    private Provider<HttpUrl> baseUrlProvider;
    private Provider<IssueActionsHost> issueActionsHostProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<PurpleIssueController> purpleIssueControllerProvider;
    private Provider<EntitlementAPI> entitlementApiProvider;
    private Provider<IssueController> issueControllerProvider;
    private Provider<IssueListener> issueListenerProvider;
    private Provider<CatalogSynchronizer> catalogSynchronizerProvider;
    private Provider<MenuItemsHolder> menuItemsHolderProvider;
    private Provider<KioskSynchronizer> kioskSynchronizerProvider;
    private Provider<MetadataProvider> metadataProviderProvider;
    private Provider<SynchronizationManager> synchronizationManagerProvider;
    private final PurpleKioskContext kioskContext;
    private final Application application;

    /**
     * The entry point for callers. Both application and kioskContext must be set before build().
     */
    public static KioskAppComponent.Builder builder() {
        return new KioskComponentBuilder();
    }

    private ActionUrlManager actionUrlManager() {
        return ProvideActionUrlManagerFactory.provideActionUrlManager(appDependencies());
    }

    private AppMenuController appMenuController() {
        return ProvideAppMenuControllerFactory.provideAppMenuController(appDependencies());
    }

    private FontManager fontManager() {
        return ProvideFontManagerFactory.provideFontManager(appDependencies());
    }

    private ContentManager contentManager() {
        return ProvideContentManagerFactory.provideContentManager(appDependencies());
    }

    /**
     * A new worker factory is made on every call, backed by the current worker-creator map.
     */
    private CatalogWorkerFactory catalogWorkerFactory() {
        return new CatalogWorkerFactory(workerCreators());
    }

    private StringResolver stringResolver() {
        return ProvideStringResolverFactory.provideStringResolver(appDependencies());
    }

    private FileWatcher fileWatcher() {
        return ProvideFileWatcherFactory.provideFileWatcher(appDependencies());
    }

    /**
     * Adapts the memoized purple issue controller to the IssueController type. It asks the factory
     * again on each call.
     */
    private IssueController issueController() {
        return ProvideIssueControllerFactory.provideIssueController(purpleIssueControllerProvider.get());
    }

    /**
     * Wraps the single memoized content manager. It asks the factory again on each call.
     */
    private IssueStore issueStore() {
        return ProvideIssueStoreFactory.provideIssueStore(purpleIssueContentManagerProvider.get());
    }

    /**
     * Built from the kiosk context on every call. The kioskContext field is assigned before
     * initialize() runs, so this is usable during wiring.
     */
    private AppDependencies appDependencies() {
        return ProvideAppDependenciesFactory.provideAppDependencies(kioskContext);
    }

    /**
     * Not memoized: every call asks the factory again with the current configuration. The
     * controllers are passed as providers, so they are resolved lazily.
     */
    private IssueActionsHost issueActionsHost() {
        return ProvideIssueActionsHostFactory.provideIssueActionsHost(kioskConfigurationProvider.get(),
                kioskControllerProvider, catalogControllerProvider);
    }

    private IssueRepository issueRepository() {
        return ProvideIssueRepositoryFactory.provideIssueRepository(kioskConfigurationProvider.get(),
                kioskIssueStoreProvider.get());
    }

    private IssueListener issueListener() {
        return ProvideIssueListenerFactory.provideIssueListener(appDependencies());
    }

    /**
     * The raw cast is needed because Provider<CatalogSynchronizationWorkerCreator> is not a
     * Provider<WorkerCreator> under Java generics. Only CatalogSynchronizationWorker has a
     * creator, and the map is rebuilt on each call.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerCreators() {
        return ImmutableMap.<Class<? extends ListenableWorker>, Provider<WorkerCreator>>of(
                CatalogSynchronizationWorker.class, (Provider) catalogSynchronizationWorkerCreatorProvider);
    }

    private MetadataProvider metadataProvider() {
        return ProvideMetadataProviderFactory.provideMetadataProvider(appDependencies());
    }

    private PluginRegistry pluginRegistry() {
        return ProvidePluginRegistryFactory.providePluginRegistry(appDependencies());
    }

    private SettingsStore settingsStore() {
        return ProvideSettingsStoreFactory.provideSettingsStore(appDependencies());
    }

    private ByteCache byteCache() {
        return ProvideByteCacheFactory.provideByteCache(appDependencies());
    }

    /**
     * Wires every provider once, in dependency order: each provider is created only after the
     * providers it reads exist, except for the two DelegateFactory placeholders. Providers wrapped
     * in DoubleCheck hand out one lazily created instance for the lifetime of this component.
     * Unwrapped providers ask their factory again on every get().
     */
    private void initialize(PurchasesModule purchasesModule, KioskStateModule kioskStateModule,
            KioskProviderModule kioskProviderModule, Application application, PurpleKioskContext kioskContext) {
        applicationProvider = InstanceFactory.create(application);
        purpleKioskContextProvider = InstanceFactory.create(kioskContext);
        appDependenciesProvider = ProvideAppDependenciesFactory.create(purpleKioskContextProvider);
        appSettingsProvider = ProvideAppSettingsFactory.create(appDependenciesProvider);
        // Memoized because nearly every provider below reads the configuration, and all of them
        // have to see the same instance.
        kioskConfigurationProvider = DoubleCheck.provider(
                KioskConfiguration_Factory.create(applicationProvider, appSettingsProvider));
        resourcesProvider = ResourcesFactory.create(applicationProvider);
        contextProvider = ContextFactory.create(applicationProvider);
        sharedPreferencesProvider = SharedPreferencesFactory.create(contextProvider);
        persistentDataServiceProvider = DoubleCheck.provider(
                ProvidePersistentDataServiceFactory.create(resourcesProvider, sharedPreferencesProvider));
        appInitializerProvider = ProvideAppInitializerFactory.create(appDependenciesProvider);
        requestParametersProvider = DoubleCheck.provider(ProvideRequestParametersFactory.create(applicationProvider,
                purpleKioskContextProvider, appInitializerProvider, kioskConfigurationProvider));
        networkInterceptorProvider = DoubleCheck.provider(
                ProvideNetworkInterceptorFactory.create(requestParametersProvider));
        // Breaks a dependency cycle: the entitlement interceptor feeds the OkHttp client, which
        // feeds the Retrofit instance the entitlement repository needs, and the entitlement
        // manager is built from that repository. The delegate is filled in further down, and
        // calling get() on this provider before then throws IllegalStateException.
        entitlementManagerProvider = new DelegateFactory<>();
        entitlementInterceptorProvider = DoubleCheck.provider(
                ProvideEntitlementInterceptorFactory.create(entitlementManagerProvider));
        headerInterceptorProvider = DoubleCheck.provider(ProvideHeaderInterceptorFactory.create());
        // Declares three single-element contributions and no collection contributions. A new
        // interceptor must be added through another addProvider call, and the first argument
        // should grow to match.
        SetFactory.Builder<Interceptor> interceptorsBuilder = SetFactory.builder(3, 0);
        interceptorsBuilder.addProvider(networkInterceptorProvider);
        interceptorsBuilder.addProvider(entitlementInterceptorProvider);
        interceptorsBuilder.addProvider(headerInterceptorProvider);
        // Each get() builds a new Set from the three providers. They are all memoized, so every
        // set holds the same interceptor instances.
        interceptorsProvider = interceptorsBuilder.build();
        loggingInterceptorProvider = DoubleCheck.provider(
                ProvideHttpLoggingInterceptorFactory.create(kioskConfigurationProvider));
        // The entitlement, kiosk and catalog clients all share this client. Changing it changes
        // the headers and logging for all of them.
        okHttpClientProvider = DoubleCheck.provider(
                ProvideOkHttpClientFactory.create(interceptorsProvider, loggingInterceptorProvider));
        baseUrlProvider = DoubleCheck.provider(ProvideBaseUrlFactory.create(kioskConfigurationProvider));
        // The entitlement and subscription APIs are both created from this Retrofit, so they share
        // its base URL and client.
        retrofitProvider = DoubleCheck.provider(
                ProvideEntitlementRetrofitFactory.create(okHttpClientProvider, baseUrlProvider));
        entitlementApiProvider = DoubleCheck.provider(ProvideEntitlementApiFactory.create(retrofitProvider));
        issueListenerProvider = ProvideIssueListenerFactory.create(appDependenciesProvider);
        menuItemsHolderProvider = ProvideMenuItemsHolderFactory.create(appDependenciesProvider);
        metadataProviderProvider = ProvideMetadataProviderFactory.create(appDependenciesProvider);
        actionUrlManagerProvider = ProvideActionUrlManagerFactory.create(appDependenciesProvider);
        entitlementRepositoryProvider = DoubleCheck.provider(EntitlementRepositoryFactory.create(
                kioskConfigurationProvider, persistentDataServiceProvider, retrofitProvider, entitlementApiProvider,
                issueListenerProvider, menuItemsHolderProvider, metadataProviderProvider, requestParametersProvider,
                actionUrlManagerProvider));
        // Must run before anything calls get() on the entitlement manager, directly or through the
        // interceptor set, the purchase managers or the URL builders. Setting a delegate a second
        // time throws.
        DelegateFactory.setDelegate(entitlementManagerProvider,
                DoubleCheck.provider(ProvideEntitlementManagerFactory.create(entitlementRepositoryProvider)));
        contentManagerProvider = ProvideContentManagerFactory.create(appDependenciesProvider);
        catalogUrlProvider = ProvideCatalogUrlFactory.create(kioskConfigurationProvider);
        // Second cycle: the subscription codes repository needs the GraphQL repository, which
        // needs the catalog query API, which needs the subscription code service, which in turn
        // needs the subscription codes repository. The delegate is set once the catalog query API
        // and database exist.
        graphQLCatalogRepositoryProvider = new DelegateFactory<>();
        subscriptionCodesRepositoryProvider = DoubleCheck.provider(SubscriptionCodesRepositoryFactory.create(
                graphQLCatalogRepositoryProvider, persistentDataServiceProvider, issueListenerProvider));
        billingServiceProvider = DoubleCheck.provider(
                ProvideBillingServiceFactory.create(purchasesModule, applicationProvider));
        secureDataServiceProvider = DoubleCheck.provider(
                ProvideSecureDataServiceFactory.create(applicationProvider, persistentDataServiceProvider));
        connectivityManagerProvider = ConnectivityManagerFactory.create(contextProvider);
        connectivityMonitorProvider = DoubleCheck.provider(
                ProvideConnectivityMonitorFactory.create(connectivityManagerProvider, contextProvider));
        subscriptionApiProvider = DoubleCheck.provider(ProvideSubscriptionApiFactory.create(retrofitProvider));
        subscriptionCheckerProvider = DoubleCheck.provider(SubscriptionCheckerFactory.create(billingServiceProvider,
                secureDataServiceProvider, connectivityMonitorProvider, subscriptionApiProvider));
        purchaseManagerProvider = DoubleCheck.provider(KioskPurchasesManagerFactory.create(purchasesModule,
                applicationProvider, kioskConfigurationProvider, billingServiceProvider, subscriptionCheckerProvider,
                persistentDataServiceProvider, entitlementManagerProvider, connectivityMonitorProvider,
                issueListenerProvider));
        subscriptionCodeServiceProvider = DoubleCheck.provider(SubscriptionCodesManagerFactory.create(
                purchasesModule, kioskConfigurationProvider, subscriptionCodesRepositoryProvider,
                purchaseManagerProvider));
        catalogQueryApiProvider = DoubleCheck.provider(ProvideCatalogQueryApiFactory.create(applicationProvider,
                kioskConfigurationProvider, appInitializerProvider, entitlementManagerProvider,
                subscriptionCodeServiceProvider));
        catalogDatabaseProvider = DoubleCheck.provider(ProvideCatalogDatabaseFactory.create(applicationProvider));
        // Completes the cycle opened above. Until this line runs, the subscription code service
        // and the catalog query API cannot be resolved.
        DelegateFactory.setDelegate(graphQLCatalogRepositoryProvider, DoubleCheck.provider(
                ProvideGraphQLCatalogRepositoryFactory.create(applicationProvider, catalogUrlProvider,
                        catalogQueryApiProvider, okHttpClientProvider, catalogDatabaseProvider,
                        appDependenciesProvider)));
        catalogPurchaseServiceProvider = DoubleCheck.provider(CatalogPurchasesManagerFactory.create(purchasesModule,
                applicationProvider, kioskConfigurationProvider, graphQLCatalogRepositoryProvider,
                billingServiceProvider, persistentDataServiceProvider, entitlementManagerProvider,
                issueListenerProvider));
        purchaseServiceProvider = DoubleCheck.provider(PurchaseManagerFactory.create(purchasesModule,
                kioskConfigurationProvider, catalogPurchaseServiceProvider, purchaseManagerProvider));
        settingsStoreProvider = ProvideSettingsStoreFactory.create(appDependenciesProvider);
        catalogDownloadableIssueServiceProvider = DoubleCheck.provider(
                CatalogDownloadableIssueService_Factory.create(graphQLCatalogRepositoryProvider));
        kioskDatabaseProvider = DoubleCheck.provider(ProvideKioskDatabaseFactory.create(applicationProvider));
        kioskIssueStoreProvider = DoubleCheck.provider(KioskIssueStore_Factory.create(kioskDatabaseProvider));
        issueRepositoryProvider = ProvideIssueRepositoryFactory.create(kioskConfigurationProvider,
                kioskIssueStoreProvider);
        catalogStoreProvider = DoubleCheck.provider(
                ProvideCatalogStoreFactory.create(kioskConfigurationProvider, issueRepositoryProvider));
        kioskRepositoryProvider = DoubleCheck.provider(ProvideKioskRepositoryFactory.create(catalogStoreProvider));
        // Has the same client and base URL as the entitlement Retrofit, but is a separate memoized
        // instance.
        kioskRetrofitProvider = DoubleCheck.provider(
                ProvideKioskRetrofitFactory.create(okHttpClientProvider, baseUrlProvider));
        kioskApiProvider = DoubleCheck.provider(ProvideKioskApiFactory.create(kioskRetrofitProvider));
        pageStateRepositoryProvider = ProvidePageStateRepositoryFactory.create(appDependenciesProvider);
        cleanupKioskIssuesTaskProvider = DoubleCheck.provider(
                CleanupKioskIssuesTask_Factory.create(issueRepositoryProvider, pageStateRepositoryProvider));
        contentSynchronizerProvider = DoubleCheck.provider(
                ProvideContentSynchronizerFactory.create(cleanupKioskIssuesTaskProvider));
        kioskIssueRepositoryProvider = DoubleCheck.provider(KioskIssueRepository_Factory.create(
                kioskRepositoryProvider, connectivityMonitorProvider, kioskApiProvider, contentSynchronizerProvider,
                catalogStoreProvider));
        issueApiProvider = DoubleCheck.provider(ProvideIssueApiFactory.create(kioskConfigurationProvider,
                catalogDownloadableIssueServiceProvider, kioskIssueRepositoryProvider));
        catalogIssueContentUrlBuilderProvider = DoubleCheck.provider(
                ProvideCatalogIssueContentUrlBuilderFactory.create(kioskProviderModule,
                        subscriptionCodeServiceProvider, requestParametersProvider, entitlementManagerProvider));
        purpleIssueContentUrlBuilderProvider = DoubleCheck.provider(
                ProvidePurpleIssueContentUrlBuilderFactory.create(kioskProviderModule, purchaseServiceProvider,
                        subscriptionCodeServiceProvider, requestParametersProvider, billingServiceProvider,
                        entitlementManagerProvider));
        kioskUriBuilderProvider = DoubleCheck.provider(ProvideKioskUriBuilderFactory.create(kioskProviderModule,
                kioskConfigurationProvider, catalogIssueContentUrlBuilderProvider,
                purpleIssueContentUrlBuilderProvider));
        packageUrlResolverProvider = DoubleCheck.provider(PackageUrlResolver_Factory.create(
                graphQLCatalogRepositoryProvider, kioskConfigurationProvider, kioskUriBuilderProvider));
        packageDownloadUrlResolverProvider = DoubleCheck.provider(PackageDownloadUrlResolver_Factory.create(
                issueRepositoryProvider, kioskConfigurationProvider, kioskUriBuilderProvider));
        requestFactoryProvider = DoubleCheck.provider(ProvideRequestFactoryFactory.create(applicationProvider,
                packageUrlResolverProvider, packageDownloadUrlResolverProvider));
        purpleIssueContentManagerProvider = DoubleCheck.provider(PurpleIssueContentManager_Factory.create(
                contentManagerProvider, entitlementManagerProvider, purchaseServiceProvider,
                kioskConfigurationProvider, settingsStoreProvider, issueListenerProvider, issueApiProvider,
                connectivityMonitorProvider, requestFactoryProvider));
        appMenuControllerProvider = ProvideAppMenuControllerFactory.create(appDependenciesProvider);
        issueStoreProvider = ProvideIssueStoreFactory.create(purpleIssueContentManagerProvider);
        byteCacheProvider = ProvideByteCacheFactory.create(appDependenciesProvider);
        kioskStateHolderProvider = DoubleCheck.provider(
                ProvideKioskStateHolderFactory.create(kioskStateModule, kioskConfigurationProvider));
        navigationControllerProvider = ProvideNavigationControllerFactory.create(appDependenciesProvider);
        kioskControllerProvider = DoubleCheck.provider(KioskController_Factory.create(applicationProvider,
                appDependenciesProvider, appMenuControllerProvider, issueStoreProvider, byteCacheProvider,
                purchaseServiceProvider, persistentDataServiceProvider, kioskConfigurationProvider,
                entitlementManagerProvider, actionUrlManagerProvider, pageStateRepositoryProvider,
                kioskStateHolderProvider, navigationControllerProvider, catalogStoreProvider, issueApiProvider,
                issueListenerProvider));
        catalogControllerProvider = DoubleCheck.provider(CatalogController_Factory.create(
                graphQLCatalogRepositoryProvider, navigationControllerProvider, applicationProvider,
                issueStoreProvider, byteCacheProvider, pageStateRepositoryProvider, issueApiProvider,
                issueListenerProvider, appDependenciesProvider, actionUrlManagerProvider, entitlementManagerProvider,
                purchaseServiceProvider, kioskConfigurationProvider, kioskStateHolderProvider,
                appMenuControllerProvider));
        // The kiosk and catalog controllers are passed as providers, not instances, so neither is
        // built until the host asks for it.
        issueActionsHostProvider = ProvideIssueActionsHostFactory.create(kioskConfigurationProvider,
                kioskControllerProvider, catalogControllerProvider);
        purpleIssueControllerProvider = DoubleCheck.provider(PurpleIssueController_Factory.create(
                applicationProvider, issueStoreProvider, kioskConfigurationProvider, settingsStoreProvider,
                pageStateRepositoryProvider, issueActionsHostProvider, issueApiProvider));
        issueControllerProvider = ProvideIssueControllerFactory.create(purpleIssueControllerProvider);
        catalogSynchronizerProvider = DoubleCheck.provider(CatalogSynchronizer_Factory.create(applicationProvider,
                graphQLCatalogRepositoryProvider, purchaseServiceProvider, issueActionsHostProvider,
                issueStoreProvider, issueControllerProvider, catalogDatabaseProvider, persistentDataServiceProvider,
                kioskDatabaseProvider));
        kioskSynchronizerProvider = DoubleCheck.provider(KioskSynchronizer_Factory.create(applicationProvider,
                kioskControllerProvider, kioskApiProvider, purchaseManagerProvider, issueStoreProvider,
                persistentDataServiceProvider, contentSynchronizerProvider, catalogStoreProvider));
        synchronizationManagerProvider = DoubleCheck.provider(ProvideSynchronizationManagerFactory.create(
                applicationProvider, catalogSynchronizerProvider, kioskSynchronizerProvider));
        catalogSynchronizationWorkerCreatorProvider = CatalogSynchronizationWorkerCreator_Factory.create(
                synchronizationManagerProvider);
        activityStackTrackerProvider = DoubleCheck.provider(ActivityStackTracker_Factory.create(applicationProvider));
        applicationStateProvider = ProvideApplicationStateFactory.create(purpleKioskContextProvider);
        kioskNavigatorProvider = DoubleCheck.provider(KioskNavigator_Factory.create(kioskConfigurationProvider,
                appDependenciesProvider, activityStackTrackerProvider, actionUrlManagerProvider,
                kioskStateHolderProvider, kioskRepositoryProvider, purchaseServiceProvider, requestParametersProvider,
                issueListenerProvider, applicationStateProvider, issueApiProvider));
        fragmentHelperProvider = DoubleCheck.provider(ProvideFragmentHelperFactory.create());
        issueDownloadHelperProvider = DoubleCheck.provider(IssueDownloadHelper_Factory.create(issueStoreProvider,
                issueApiProvider, kioskConfigurationProvider, purpleKioskContextProvider, issueListenerProvider,
                navigationControllerProvider));
        fontManagerProvider = ProvideFontManagerFactory.create(appDependenciesProvider);
        // A separate client for search. It reuses the interceptor set and logging interceptor and
        // also reads the configuration, so its settings can differ from the main client.
        searchOkHttpClientProvider = DoubleCheck.provider(ProvideSearchOkHttpClientFactory.create(
                interceptorsProvider, loggingInterceptorProvider, kioskConfigurationProvider));
        searchRetrofitProvider = DoubleCheck.provider(
                ProvideSearchRetrofitFactory.create(searchOkHttpClientProvider, baseUrlProvider));
        searchApiProvider = DoubleCheck.provider(ProvideSearchApiFactory.create(searchRetrofitProvider));
    }

    /**
     * Every provider read here must already be initialized, so this may only run after the
     * constructor has finished. The repository and database dependencies are injected as providers
     * so they are resolved on first use rather than at injection time.
     */
    private PurpleKioskContext injectPurpleKioskContext(PurpleKioskContext context) {
        PurpleKioskContext_MembersInjector.injectKioskConfiguration(context, kioskConfigurationProvider.get());
        PurpleKioskContext_MembersInjector.injectEntitlementManager(context, entitlementManagerProvider.get());
        PurpleKioskContext_MembersInjector.injectIssueStore(context, issueStore());
        PurpleKioskContext_MembersInjector.injectPurchaseService(context, purchaseServiceProvider.get());
        PurpleKioskContext_MembersInjector.injectSubscriptionCodeService(context,
                subscriptionCodeServiceProvider.get());
        PurpleKioskContext_MembersInjector.injectIssueActionsHost(context, issueActionsHost());
        PurpleKioskContext_MembersInjector.injectPersistentDataService(context, persistentDataServiceProvider.get());
        PurpleKioskContext_MembersInjector.injectSecureDataService(context, secureDataServiceProvider.get());
        PurpleKioskContext_MembersInjector.injectKioskStateHolder(context, kioskStateHolderProvider.get());
        PurpleKioskContext_MembersInjector.injectRequestParameters(context, requestParametersProvider.get());
        PurpleKioskContext_MembersInjector.injectBillingService(context, billingServiceProvider.get());
        PurpleKioskContext_MembersInjector.injectIssueController(context, issueController());
        PurpleKioskContext_MembersInjector.injectCatalogWorkerFactory(context, catalogWorkerFactory());
        PurpleKioskContext_MembersInjector.injectIssueApi(context, issueApiProvider.get());
        PurpleKioskContext_MembersInjector.injectActivityStackTracker(context, activityStackTrackerProvider.get());
        PurpleKioskContext_MembersInjector.injectKioskNavigator(context, kioskNavigatorProvider.get());
        PurpleKioskContext_MembersInjector.injectKioskRepositoryProvider(context, kioskRepositoryProvider);
        PurpleKioskContext_MembersInjector.injectGraphQLCatalogRepositoryProvider(context,
                graphQLCatalogRepositoryProvider);
        PurpleKioskContext_MembersInjector.injectKioskDatabaseProvider(context, kioskDatabaseProvider);
        PurpleKioskContext_MembersInjector.injectIssueRepositoryProvider(context, issueRepositoryProvider);
        return context;
    }

    @Override
    public void inject(PurpleKioskContext context) {
        injectPurpleKioskContext(context);
    }

    @Override
    public KioskComponent.Builder kioskComponentBuilder() {
        return new KioskSubcomponentBuilder();
    }

    /**
     * Fields are assigned before initialize() so that helpers reading kioskContext or application
     * do not see null.
     */
    private KioskComponentImpl(PurchasesModule purchasesModule, KioskStateModule kioskStateModule,
            KioskProviderModule kioskProviderModule, Application application, PurpleKioskContext kioskContext) {
        this.kioskContext = kioskContext;
        this.application = application;
        initialize(purchasesModule, kioskStateModule, kioskProviderModule, application, kioskContext);
    }

    /**
     * Activity-scoped graph. Its own memoized providers live only as long as this instance, and
     * every application-wide dependency is read from the enclosing component.
     */
    private final class KioskSubcomponentImpl implements KioskComponent {
        private Provider<ActivityNavigator> activityNavigatorProvider;
        private Provider<AccountViewModel> accountViewModelProvider;
        private Provider<KioskViewModel> kioskViewModelProvider;
        private Provider<EntitlementPresenter> entitlementPresenterProvider;
        private Provider<ReaderConfiguration> readerConfigurationProvider;

        /**
         * ImmutableMap.of rejects duplicate keys, so each view model class may appear only once.
         * Nested subcomponents repeat these two entries and add their own.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                    AccountViewModel.class, (Provider) accountViewModelProvider,
                    KioskViewModel.class, (Provider) kioskViewModelProvider);
        }

        /**
         * A new factory and map are created for each injection. The underlying view-model
         * providers are not memoized, so every get() creates a new view model.
         */
        private ViewModelCreatorFactory viewModelCreatorFactory() {
            return new ViewModelCreatorFactory(viewModelMap());
        }

        /**
         * The navigator and reader configuration are memoized per activity. The view-model and
         * presenter providers build a new object on every get().
         */
        private void initialize(KioskActivityModule module, Activity activity) {
            activityNavigatorProvider = DoubleCheck.provider(ProvideActivityNavigatorFactory.create(module));
            accountViewModelProvider = AccountViewModel_Factory.create(
                    KioskComponentImpl.this.kioskConfigurationProvider);
            kioskViewModelProvider = KioskViewModel_Factory.create(KioskComponentImpl.this.kioskControllerProvider,
                    KioskComponentImpl.this.issueStoreProvider, KioskComponentImpl.this.purchaseServiceProvider,
                    KioskComponentImpl.this.kioskConfigurationProvider,
                    KioskComponentImpl.this.kioskRepositoryProvider,
                    KioskComponentImpl.this.persistentDataServiceProvider);
            entitlementPresenterProvider = EntitlementPresenterFactory.create(
                    KioskComponentImpl.this.kioskConfigurationProvider,
                    KioskComponentImpl.this.entitlementManagerProvider,
                    KioskComponentImpl.this.purchaseServiceProvider,
                    KioskComponentImpl.this.issueActionsHostProvider,
                    KioskComponentImpl.this.connectivityMonitorProvider,
                    KioskComponentImpl.this.issueStoreProvider,
                    KioskComponentImpl.this.appDependenciesProvider,
                    KioskComponentImpl.this.kioskStateHolderProvider,
                    KioskComponentImpl.this.issueListenerProvider);
            readerConfigurationProvider = DoubleCheck.provider(
                    ProvideReaderConfigurationFactory.create(module, KioskComponentImpl.this.fontManagerProvider));
        }

        private ExternalStorageFoundDialogFragment injectExternalStorageFoundDialogFragment(
                ExternalStorageFoundDialogFragment dialog) {
            ExternalStorageFoundDialogFragment_MembersInjector.injectActionUrlManager(dialog,
                    KioskComponentImpl.this.actionUrlManager());
            ExternalStorageFoundDialogFragment_MembersInjector.injectIssueStore(dialog,
                    KioskComponentImpl.this.issueStore());
            ExternalStorageFoundDialogFragment_MembersInjector.injectSettingsStore(dialog,
                    KioskComponentImpl.this.settingsStore());
            return dialog;
        }

        private IssueDeleteDialogFragment injectIssueDeleteDialogFragment(IssueDeleteDialogFragment dialog) {
            IssueDeleteDialogFragment_MembersInjector.injectKioskController(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            IssueDeleteDialogFragment_MembersInjector.injectAppDependencies(dialog,
                    KioskComponentImpl.this.appDependencies());
            return dialog;
        }

        /**
         * The presenter is injected as Provider provider, so the fragment decides when, and how often, a
         * presenter is created.
         */
        private EntitlementFragment injectEntitlementFragment(EntitlementFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            EntitlementFragmentInjector.injectPresenterProvider(fragment, entitlementPresenterProvider);
            return fragment;
        }

        private DefaultStorageMissingDialog injectDefaultStorageMissingDialog(DefaultStorageMissingDialog dialog) {
            DefaultStorageMissingDialog_MembersInjector.injectActionUrlManager(dialog,
                    KioskComponentImpl.this.actionUrlManager());
            DefaultStorageMissingDialog_MembersInjector.injectIssueStore(dialog,
                    KioskComponentImpl.this.issueStore());
            DefaultStorageMissingDialog_MembersInjector.injectSettingsStore(dialog,
                    KioskComponentImpl.this.settingsStore());
            return dialog;
        }

        private AccountFragment injectAccountFragment(AccountFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            AccountFragment_MembersInjector.injectAppMenuController(fragment,
                    KioskComponentImpl.this.appMenuController());
            AccountFragment_MembersInjector.injectKioskContext(fragment, KioskComponentImpl.this.kioskContext);
            AccountFragment_MembersInjector.injectMetadataProvider(fragment,
                    KioskComponentImpl.this.metadataProvider());
            AccountFragment_MembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            return fragment;
        }

        private IssueCleanupInfoDialogFragment injectIssueCleanupInfoDialogFragment(
                IssueCleanupInfoDialogFragment dialog) {
            IssueCleanupInfoDialogFragment_MembersInjector.injectActionUrlManager(dialog,
                    KioskComponentImpl.this.actionUrlManager());
            IssueCleanupInfoDialogFragment_MembersInjector.injectIssueDownloadHelper(dialog,
                    KioskComponentImpl.this.issueDownloadHelperProvider.get());
            IssueCleanupInfoDialogFragment_MembersInjector.injectKioskConfiguration(dialog,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            IssueCleanupInfoDialogFragment_MembersInjector.injectSettingsStore(dialog,
                    KioskComponentImpl.this.settingsStore());
            IssueCleanupInfoDialogFragment_MembersInjector.injectIssueController(dialog,
                    KioskComponentImpl.this.issueController());
            return dialog;
        }

        private IssueActionsDialogFragment injectIssueActionsDialogFragment(IssueActionsDialogFragment dialog) {
            IssueActionsDialogFragment_MembersInjector.injectIssueStore(dialog, KioskComponentImpl.this.issueStore());
            IssueActionsDialogFragment_MembersInjector.injectPurchaseService(dialog,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            IssueActionsDialogFragment_MembersInjector.injectKioskStateHolder(dialog,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            IssueActionsDialogFragment_MembersInjector.injectKioskController(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            IssueActionsDialogFragment_MembersInjector.injectAppDependencies(dialog,
                    KioskComponentImpl.this.appDependencies());
            IssueActionsDialogFragment_MembersInjector.injectConnectivityMonitor(dialog,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            IssueActionsDialogFragment_MembersInjector.injectKioskConfiguration(dialog,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            return dialog;
        }

        private ReaderFragment injectReaderFragment(ReaderFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            ReaderFragment_MembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            ReaderFragment_MembersInjector.injectKioskController(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            ReaderFragment_MembersInjector.injectPersistentDataService(fragment,
                    KioskComponentImpl.this.persistentDataServiceProvider.get());
            ReaderFragment_MembersInjector.injectAppDependencies(fragment, KioskComponentImpl.this.appDependencies());
            ReaderFragment_MembersInjector.injectPurchaseService(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            ReaderFragment_MembersInjector.injectFontManager(fragment, KioskComponentImpl.this.fontManager());
            ReaderFragment_MembersInjector.injectKioskStateHolder(fragment,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            ReaderFragment_MembersInjector.injectActionUrlManager(fragment,
                    KioskComponentImpl.this.actionUrlManager());
            ReaderFragment_MembersInjector.injectFileWatcher(fragment, KioskComponentImpl.this.fileWatcher());
            ReaderFragment_MembersInjector.injectKioskRepository(fragment,
                    KioskComponentImpl.this.kioskRepositoryProvider.get());
            ReaderFragment_MembersInjector.injectPluginRegistry(fragment, KioskComponentImpl.this.pluginRegistry());
            return fragment;
        }

        private KioskIssueDetailFragment injectKioskIssueDetailFragment(KioskIssueDetailFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            KioskIssueDetailFragment_MembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            KioskIssueDetailFragment_MembersInjector.injectKioskController(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            KioskIssueDetailFragment_MembersInjector.injectIssueStore(fragment, KioskComponentImpl.this.issueStore());
            KioskIssueDetailFragment_MembersInjector.injectKioskConfiguration(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            KioskIssueDetailFragment_MembersInjector.injectAppDependencies(fragment,
                    KioskComponentImpl.this.appDependencies());
            KioskIssueDetailFragment_MembersInjector.injectPurchaseService(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            KioskIssueDetailFragment_MembersInjector.injectKioskStateHolder(fragment,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            KioskIssueDetailFragment_MembersInjector.injectPersistentDataService(fragment,
                    KioskComponentImpl.this.persistentDataServiceProvider.get());
            KioskIssueDetailFragment_MembersInjector.injectActionUrlManager(fragment,
                    KioskComponentImpl.this.actionUrlManager());
            KioskIssueDetailFragment_MembersInjector.injectIssueListener(fragment,
                    KioskComponentImpl.this.issueListener());
            KioskIssueDetailFragment_MembersInjector.injectIssueDownloadHelper(fragment,
                    KioskComponentImpl.this.issueDownloadHelperProvider.get());
            return fragment;
        }

        private KioskIssueInfoView injectKioskIssueInfoView(KioskIssueInfoView view) {
            KioskIssueInfoView_MembersInjector.injectAppDependencies(view, KioskComponentImpl.this.appDependencies());
            KioskIssueInfoView_MembersInjector.injectKioskController(view,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            KioskIssueInfoView_MembersInjector.injectConnectivityMonitor(view,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            KioskIssueInfoView_MembersInjector.injectIssueStore(view, KioskComponentImpl.this.issueStore());
            KioskIssueInfoView_MembersInjector.injectRequestParameters(view,
                    KioskComponentImpl.this.requestParametersProvider.get());
            KioskIssueInfoView_MembersInjector.injectKioskConfiguration(view,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            KioskIssueInfoView_MembersInjector.injectPurchaseService(view,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            KioskIssueInfoView_MembersInjector.injectKioskStateHolder(view,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            KioskIssueInfoView_MembersInjector.injectIssueController(view, KioskComponentImpl.this.issueController());
            KioskIssueInfoView_MembersInjector.injectIssueDownloadHelper(view,
                    KioskComponentImpl.this.issueDownloadHelperProvider.get());
            // Runs after every field has been injected.
            KioskIssueInfoView_MembersInjector.injectDefaultValues(view);
            return view;
        }

        private AccountSettingsFragment injectAccountSettingsFragment(AccountSettingsFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            AccountSettingsFragment_MembersInjector.injectAppDependencies(fragment,
                    KioskComponentImpl.this.appDependencies());
            return fragment;
        }

        private IssueListFragment injectIssueListFragment(IssueListFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            IssueListFragment_MembersInjector.injectKioskConfiguration(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            IssueListFragment_MembersInjector.injectIssueActionsHost(fragment,
                    KioskComponentImpl.this.issueActionsHost());
            return fragment;
        }

        private IssuePurchaseFragment injectIssuePurchaseFragment(IssuePurchaseFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            IssueFragmentInjector.injectKioskController(fragment, KioskComponentImpl.this.kioskControllerProvider.get());
            IssueFragmentInjector.injectIssueRepository(fragment, KioskComponentImpl.this.issueRepository());
            IssueFragmentInjector.injectAppDependencies(fragment, KioskComponentImpl.this.appDependencies());
            return fragment;
        }

        private SubscriptionCodeFragment injectSubscriptionCodeFragment(SubscriptionCodeFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            SubscriptionCodeFragment_MembersInjector.injectKioskController(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            SubscriptionCodeFragment_MembersInjector.injectKioskConfiguration(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            SubscriptionCodeFragment_MembersInjector.injectPurchaseService(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            SubscriptionCodeFragment_MembersInjector.injectSubscriptionCodeService(fragment,
                    KioskComponentImpl.this.subscriptionCodeServiceProvider.get());
            SubscriptionCodeFragment_MembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            return fragment;
        }

        private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment fragment) {
            InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            SubscriptionsFragment_MembersInjector.injectRequestParameters(fragment,
                    KioskComponentImpl.this.requestParametersProvider.get());
            SubscriptionsFragment_MembersInjector.injectPurchaseService(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            SubscriptionsFragment_MembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            SubscriptionsFragment_MembersInjector.injectKioskController(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            SubscriptionsFragment_MembersInjector.injectKioskRepository(fragment,
                    KioskComponentImpl.this.kioskRepositoryProvider.get());
            return fragment;
        }

        private KioskLoadFailedDialog injectKioskLoadFailedDialog(KioskLoadFailedDialog dialog) {
            KioskLoadFailedDialog_MembersInjector.injectKioskController(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            return dialog;
        }

        private KioskIssueNotFoundDialog injectKioskIssueNotFoundDialog(KioskIssueNotFoundDialog dialog) {
            KioskIssueNotFoundDialog_MembersInjector.injectKioskController(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            return dialog;
        }

        private PurpleKioskFragment injectPurpleKioskFragment(PurpleKioskFragment fragment) {
            BaseKioskFragment_MembersInjector.injectIssueActionsHost(fragment,
                    KioskComponentImpl.this.issueActionsHost());
            BaseKioskFragment_MembersInjector.injectIssueStore(fragment, KioskComponentImpl.this.issueStore());
            BaseKioskFragment_MembersInjector.injectSettingsStore(fragment, KioskComponentImpl.this.settingsStore());
            BaseKioskFragment_MembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            BaseKioskFragment_MembersInjector.injectPersistentDataService(fragment,
                    KioskComponentImpl.this.persistentDataServiceProvider.get());
            BaseKioskFragment_MembersInjector.injectByteCache(fragment, KioskComponentImpl.this.byteCache());
            BaseKioskFragment_MembersInjector.injectAppMenuController(fragment,
                    KioskComponentImpl.this.appMenuController());
            BaseKioskFragment_MembersInjector.injectActionUrlManager(fragment,
                    KioskComponentImpl.this.actionUrlManager());
            BaseKioskFragment_MembersInjector.injectPurchaseService(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            BaseKioskFragment_MembersInjector.injectKioskConfiguration(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            BaseKioskFragment_MembersInjector.injectEntitlementManager(fragment,
                    KioskComponentImpl.this.entitlementManagerProvider.get());
            BaseKioskFragment_MembersInjector.injectMetadataProvider(fragment,
                    KioskComponentImpl.this.metadataProvider());
            PurpleKioskFragment_MembersInjector.injectActivityNavigator(fragment, activityNavigatorProvider.get());
            PurpleKioskFragment_MembersInjector.injectAppDependencies(fragment,
                    KioskComponentImpl.this.appDependencies());
            PurpleKioskFragment_MembersInjector.injectKioskStateHolder(fragment,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            PurpleKioskFragment_MembersInjector.injectFileWatcher(fragment, KioskComponentImpl.this.fileWatcher());
            PurpleKioskFragment_MembersInjector.injectFontManager(fragment, KioskComponentImpl.this.fontManager());
            PurpleKioskFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            PurpleKioskFragment_MembersInjector.injectStringResolver(fragment,
                    KioskComponentImpl.this.stringResolver());
            PurpleKioskFragment_MembersInjector.injectKioskConfiguration(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            // Injected as a provider rather than an instance, so the controller is resolved
            // lazily. It is still the single memoized instance.
            PurpleKioskFragment_MembersInjector.injectKioskControllerProvider(fragment,
                    KioskComponentImpl.this.kioskControllerProvider);
            return fragment;
        }

        @Override
        public IssueListener issueListener() {
            return KioskComponentImpl.this.issueListener();
        }

        @Override
        public void inject(KioskIssueDetailFragment fragment) {
            injectKioskIssueDetailFragment(fragment);
        }

        @Override
        public void inject(IssueActionsDialogFragment dialog) {
            injectIssueActionsDialogFragment(dialog);
        }

        @Override
        public void inject(PurpleKioskFragment fragment) {
            injectPurpleKioskFragment(fragment);
        }

        @Override
        public void inject(AccountSettingsFragment fragment) {
            injectAccountSettingsFragment(fragment);
        }

        @Override
        public void inject(ReaderFragment fragment) {
            injectReaderFragment(fragment);
        }

        @Override
        public void inject(EntitlementFragment fragment) {
            injectEntitlementFragment(fragment);
        }

        @Override
        public EntitlementComponent.Builder entitlementComponentBuilder() {
            return new EntitlementSubcomponentBuilder();
        }

        @Override
        public ReaderPageComponent.Builder readerPageComponentBuilder() {
            return new KioskSubcomponentImpl.ReaderPageSubcomponentBuilder();
        }

        @Override
        public void inject(KioskIssueNotFoundDialog dialog) {
            injectKioskIssueNotFoundDialog(dialog);
        }

        @Override
        public void inject(IssueDeleteDialogFragment dialog) {
            injectIssueDeleteDialogFragment(dialog);
        }

        @Override
        public StoryComponent.Builder storyComponentBuilder() {
            return new StorySubcomponentBuilder();
        }

        @Override
        public void inject(IssuePurchaseFragment fragment) {
            injectIssuePurchaseFragment(fragment);
        }

        @Override
        public void inject(DefaultStorageMissingDialog dialog) {
            injectDefaultStorageMissingDialog(dialog);
        }

        @Override
        public KioskConfiguration kioskConfiguration() {
            return KioskComponentImpl.this.kioskConfigurationProvider.get();
        }

        @Override
        public void inject(IssueListFragment fragment) {
            injectIssueListFragment(fragment);
        }

        @Override
        public EntitlementLoginComponent.Builder entitlementLoginComponentBuilder() {
            return new EntitlementLoginSubcomponentBuilder();
        }

        @Override
        public void inject(SubscriptionsFragment fragment) {
            injectSubscriptionsFragment(fragment);
        }

        @Override
        public void inject(SubscriptionCodeFragment fragment) {
            injectSubscriptionCodeFragment(fragment);
        }

        @Override
        public void inject(KioskLoadFailedDialog dialog) {
            injectKioskLoadFailedDialog(dialog);
        }

        @Override
        public void inject(IssueCleanupInfoDialogFragment dialog) {
            injectIssueCleanupInfoDialogFragment(dialog);
        }

        @Override
        public SearchComponent.Builder searchComponentBuilder() {
            return new SearchSubcomponentBuilder();
        }

        @Override
        public void inject(KioskIssueInfoView view) {
            injectKioskIssueInfoView(view);
        }

        @Override
        public PreviewComponent.Builder previewComponentBuilder() {
            return new PreviewSubcomponentBuilder();
        }

        @Override
        public void inject(ExternalStorageFoundDialogFragment dialog) {
            injectExternalStorageFoundDialogFragment(dialog);
        }

        @Override
        public void inject(AccountFragment fragment) {
            injectAccountFragment(fragment);
        }

        private KioskSubcomponentImpl(KioskActivityModule module, Activity activity) {
            initialize(module, activity);
        }

        /**
         * Intentionally injects nothing into the preview activity.
         */
        @Override
        public void inject(KioskIssuePreviewActivity activity) {}

        private final class PreviewSubcomponentImpl implements PreviewComponent {
            private Provider<String> idProvider;
            private Provider<PreviewPresenter> previewViewModelProvider;

            /**
             * Adds the preview view model to the two activity-level entries. The keys must stay
             * distinct, or ImmutableMap.of throws.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
                return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                        AccountViewModel.class, (Provider) KioskSubcomponentImpl.this.accountViewModelProvider,
                        KioskViewModel.class, (Provider) KioskSubcomponentImpl.this.kioskViewModelProvider,
                        PreviewPresenter.class, (Provider) previewViewModelProvider);
            }

            private ViewModelCreatorFactory viewModelCreatorFactory() {
                return new ViewModelCreatorFactory(viewModelMap());
            }

            private void initialize(String id) {
                // InstanceFactory.create rejects null. The builder also checks id for null before
                // this line is reached.
                idProvider = InstanceFactory.create(id);
                previewViewModelProvider = PreviewPresenterFactory.create(idProvider,
                        KioskComponentImpl.this.kioskControllerProvider,
                        KioskComponentImpl.this.purchaseServiceProvider, KioskComponentImpl.this.issueStoreProvider);
            }

            private KioskIssuePreviewFragment injectKioskIssuePreviewFragment(KioskIssuePreviewFragment fragment) {
                InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
                KioskIssuePreviewFragment_MembersInjector.injectIssueStore(fragment,
                        KioskComponentImpl.this.issueStore());
                KioskIssuePreviewFragment_MembersInjector.injectAppDependencies(fragment,
                        KioskComponentImpl.this.appDependencies());
                KioskIssuePreviewFragment_MembersInjector.injectConnectivityMonitor(fragment,
                        KioskComponentImpl.this.connectivityMonitorProvider.get());
                KioskIssuePreviewFragment_MembersInjector.injectIssueListener(fragment,
                        KioskComponentImpl.this.issueListener());
                return fragment;
            }

            @Override
            public void inject(KioskIssuePreviewFragment fragment) {
                injectKioskIssuePreviewFragment(fragment);
            }

            private PreviewSubcomponentImpl(String id) {
                initialize(id);
            }
        }

        private final class PreviewSubcomponentBuilder implements PreviewComponent.Builder {
            private String id;

            @Override
            public PreviewComponent.Builder id(String id) {
                setId(id);
                return this;
            }

            @Override
            public PreviewComponent build() {
                // Throws IllegalStateException when id() was never called.
                Preconditions.checkBuilderRequirement(id, String.class);
                return new PreviewSubcomponentImpl(id);
            }

            public PreviewSubcomponentBuilder setId(String id) {
                Preconditions.checkNotNull(id);
                this.id = id;
                return this;
            }
        }

        private final class SearchSubcomponentImpl implements SearchComponent {
            private Provider<String> issueIdProvider;
            private Provider<String> contentUrlProvider;
            private Provider<SearchViewModel> searchViewModelProvider;

            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
                return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                        AccountViewModel.class, (Provider) KioskSubcomponentImpl.this.accountViewModelProvider,
                        KioskViewModel.class, (Provider) KioskSubcomponentImpl.this.kioskViewModelProvider,
                        SearchViewModel.class, (Provider) searchViewModelProvider);
            }

            private ViewModelCreatorFactory viewModelCreatorFactory() {
                return new ViewModelCreatorFactory(viewModelMap());
            }

            private void initialize(String issueId, String contentUrl) {
                issueIdProvider = InstanceFactory.create(issueId);
                // createNullable accepts a null content URL, because the builder never requires or
                // null-checks it. Only issueId is mandatory.
                contentUrlProvider = InstanceFactory.createNullable(contentUrl);
                searchViewModelProvider = SearchViewModel_Factory.create(issueIdProvider, contentUrlProvider,
                        KioskComponentImpl.this.connectivityMonitorProvider,
                        KioskComponentImpl.this.kioskConfigurationProvider, KioskComponentImpl.this.searchApiProvider,
                        KioskComponentImpl.this.kioskControllerProvider,
                        KioskComponentImpl.this.kioskRepositoryProvider,
                        KioskComponentImpl.this.purchaseServiceProvider);
            }

            private SearchFragment injectSearchFragment(SearchFragment fragment) {
                InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
                SearchFragment_MembersInjector.injectKioskController(fragment,
                        KioskComponentImpl.this.kioskControllerProvider.get());
                SearchFragment_MembersInjector.injectIssueStore(fragment, KioskComponentImpl.this.issueStore());
                SearchFragment_MembersInjector.injectAppDependencies(fragment,
                        KioskComponentImpl.this.appDependencies());
                SearchFragment_MembersInjector.injectPurchaseService(fragment,
                        KioskComponentImpl.this.purchaseServiceProvider.get());
                SearchFragment_MembersInjector.injectKioskStateHolder(fragment,
                        KioskComponentImpl.this.kioskStateHolderProvider.get());
                SearchFragment_MembersInjector.injectAppMenuController(fragment,
                        KioskComponentImpl.this.appMenuController());
                SearchFragment_MembersInjector.injectKioskConfiguration(fragment,
                        KioskComponentImpl.this.kioskConfigurationProvider.get());
                SearchFragment_MembersInjector.injectIssueApi(fragment,
                        KioskComponentImpl.this.issueApiProvider.get());
                return fragment;
            }

            @Override
            public void inject(SearchFragment fragment) {
                injectSearchFragment(fragment);
            }

            private SearchSubcomponentImpl(String issueId, String contentUrl) {
                initialize(issueId, contentUrl);
            }
        }

        private final class SearchSubcomponentBuilder implements SearchComponent.Builder {
            private String issueId;
            private String contentUrl;

            @Override
            public SearchComponent.Builder contentUrl(String contentUrl) {
                setContentUrl(contentUrl);
                return this;
            }

            @Override
            public SearchComponent build() {
                // Only the issue id is required. contentUrl may be left unset and passed on as
                // null.
                Preconditions.checkBuilderRequirement(issueId, String.class);
                return new SearchSubcomponentImpl(issueId, contentUrl);
            }

            @Override
            public SearchComponent.Builder issueId(String issueId) {
                setIssueId(issueId);
                return this;
            }

            public SearchSubcomponentBuilder setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
                return this;
            }

            public SearchSubcomponentBuilder setIssueId(String issueId) {
                Preconditions.checkNotNull(issueId);
                this.issueId = issueId;
                return this;
            }
        }

        private final class ReaderPageSubcomponentImpl implements ReaderPageComponent {
            private final ReaderPageModule module;

            /**
             * A new reader page controller is built for each injection. It uses the per-activity
             * memoized reader configuration.
             */
            private ReaderPageController readerPageController() {
                return ReaderPageModule_ProvideReaderPageControllerFactory.provideReaderPageController(module,
                        KioskComponentImpl.this.requestParametersProvider.get(),
                        KioskComponentImpl.this.fragmentHelperProvider.get(), KioskComponentImpl.this.fontManager(),
                        KioskComponentImpl.this.purchaseServiceProvider.get(),
                        KioskSubcomponentImpl.this.readerConfigurationProvider.get());
            }

            private ReaderPageFragment injectReaderPageFragment(ReaderPageFragment fragment) {
                InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                // Uses the activity's view-model factory, so only the account and kiosk view
                // models are available here.
                InjectableFragment_MembersInjector.injectViewModelFactory(fragment,
                        KioskSubcomponentImpl.this.viewModelCreatorFactory());
                ReaderPageFragment_MembersInjector.injectKioskController(fragment,
                        KioskComponentImpl.this.kioskControllerProvider.get());
                ReaderPageFragment_MembersInjector.injectKioskRepository(fragment,
                        KioskComponentImpl.this.kioskRepositoryProvider.get());
                ReaderPageFragment_MembersInjector.injectReaderPageController(fragment, readerPageController());
                return fragment;
            }

            @Override
            public void inject(ReaderPageFragment fragment) {
                injectReaderPageFragment(fragment);
            }

            private ReaderPageSubcomponentImpl(ReaderPageModule module) {
                this.module = module;
            }
        }

        private final class ReaderPageSubcomponentBuilder implements ReaderPageComponent.Builder {
            private ReaderPageModule module;

            @Override
            public ReaderPageComponent.Builder module(ReaderPageModule module) {
                setModule(module);
                return this;
            }

            @Override
            public ReaderPageComponent build() {
                Preconditions.checkBuilderRequirement(module, ReaderPageModule.class);
                return new ReaderPageSubcomponentImpl(module);
            }

            public KioskSubcomponentImpl.ReaderPageSubcomponentBuilder setModule(ReaderPageModule module) {
                Preconditions.checkNotNull(module);
                this.module = module;
                return this;
            }
        }

        private final class EntitlementSubcomponentImpl implements EntitlementComponent {
            private Provider<LoginMode> loginModeProvider;
            private Provider<EntitlementViewModel> entitlementViewModelProvider;

            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
                return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                        AccountViewModel.class, (Provider) KioskSubcomponentImpl.this.accountViewModelProvider,
                        KioskViewModel.class, (Provider) KioskSubcomponentImpl.this.kioskViewModelProvider,
                        EntitlementViewModel.class, (Provider) entitlementViewModelProvider);
            }

            private ViewModelCreatorFactory viewModelCreatorFactory() {
                return new ViewModelCreatorFactory(viewModelMap());
            }

            /**
             * A new view model is created from the login mode on each get(). The fragment argument
             * is only needed for the builder requirement check.
             */
            private void initialize(EntitlementDialogFragment fragment, LoginMode mode) {
                loginModeProvider = InstanceFactory.create(mode);
                entitlementViewModelProvider = EntitlementViewModel_Factory.create(
                        KioskComponentImpl.this.kioskConfigurationProvider,
                        KioskComponentImpl.this.metadataProviderProvider,
                        KioskComponentImpl.this.issueActionsHostProvider,
                        KioskComponentImpl.this.entitlementManagerProvider, loginModeProvider);
            }

            private EntitlementDialogFragment injectEntitlementDialogFragment(EntitlementDialogFragment fragment) {
                InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                InjectableFragment_MembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
                EntitlementDialogFragment_MembersInjector.injectActionUrlManager(fragment,
                        KioskComponentImpl.this.actionUrlManager());
                EntitlementDialogFragment_MembersInjector.injectAppMenuController(fragment,
                        KioskComponentImpl.this.appMenuController());
                EntitlementDialogFragment_MembersInjector.injectKioskContext(fragment,
                        KioskComponentImpl.this.kioskContext);
                return fragment;
            }

            @Override
            public void inject(EntitlementDialogFragment fragment) {
                injectEntitlementDialogFragment(fragment);
            }

            private EntitlementSubcomponentImpl(EntitlementDialogFragment fragment, LoginMode mode) {
                initialize(fragment, mode);
            }
        }

        private final class EntitlementSubcomponentBuilder implements EntitlementComponent.Builder {
            private EntitlementDialogFragment fragment;
            private LoginMode loginMode;

            @Override
            public EntitlementComponent.Builder fragment(EntitlementDialogFragment fragment) {
                setFragment(fragment);
                return this;
            }

            @Override
            public EntitlementComponent build() {
                // Both the fragment and the login mode must be set. A missing one throws
                // IllegalStateException.
                Preconditions.checkBuilderRequirement(fragment, EntitlementDialogFragment.class);
                Preconditions.checkBuilderRequirement(loginMode, LoginMode.class);
                return new EntitlementSubcomponentImpl(fragment, loginMode);
            }

            @Override
            public EntitlementComponent.Builder loginMode(LoginMode mode) {
                setLoginMode(mode);
                return this;
            }

            public EntitlementSubcomponentBuilder setLoginMode(LoginMode mode) {
                Preconditions.checkNotNull(mode);
                this.loginMode = mode;
                return this;
            }

            public EntitlementSubcomponentBuilder setFragment(EntitlementDialogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                this.fragment = fragment;
                return this;
            }
        }

        private final class EntitlementLoginSubcomponentImpl implements EntitlementLoginComponent {
            private Provider<EntitlementLoginPresenter> loginPresenterProvider;

            /**
             * The presenter provider is not memoized, so each get() builds a new presenter from
             * the supplied module.
             */
            private void initialize(LoginPresenterProvider module) {
                loginPresenterProvider = LoginPresenterFactory.create(module,
                        KioskComponentImpl.this.kioskConfigurationProvider,
                        KioskComponentImpl.this.entitlementManagerProvider,
                        KioskComponentImpl.this.purchaseServiceProvider,
                        KioskComponentImpl.this.kioskControllerProvider,
                        KioskComponentImpl.this.connectivityMonitorProvider,
                        KioskComponentImpl.this.issueStoreProvider, KioskComponentImpl.this.appDependenciesProvider,
                        KioskComponentImpl.this.kioskStateHolderProvider,
                        KioskComponentImpl.this.issueListenerProvider);
            }

            private EntitlementLoginFragment injectEntitlementLoginFragment(EntitlementLoginFragment fragment) {
                InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                InjectableFragment_MembersInjector.injectViewModelFactory(fragment,
                        KioskSubcomponentImpl.this.viewModelCreatorFactory());
                EntitlementLoginFragment_MembersInjector.injectPresenterProvider(fragment, loginPresenterProvider);
                EntitlementLoginFragment_MembersInjector.injectAppMenuController(fragment,
                        KioskComponentImpl.this.appMenuController());
                return fragment;
            }

            @Override
            public void inject(EntitlementLoginFragment fragment) {
                injectEntitlementLoginFragment(fragment);
            }

            private EntitlementLoginSubcomponentImpl(LoginPresenterProvider module) {
                initialize(module);
            }
        }

        private final class EntitlementLoginSubcomponentBuilder implements EntitlementLoginComponent.Builder {
            private LoginPresenterProvider module;

            @Override
            public EntitlementLoginComponent.Builder module(LoginPresenterProvider module) {
                setModule(module);
                return this;
            }

            @Override
            public EntitlementLoginComponent build() {
                Preconditions.checkBuilderRequirement(module, LoginPresenterProvider.class);
                return new EntitlementLoginSubcomponentImpl(module);
            }

            public EntitlementLoginSubcomponentBuilder setModule(LoginPresenterProvider module) {
                Preconditions.checkNotNull(module);
                this.module = module;
                return this;
            }
        }

        private final class StorySubcomponentImpl implements StoryComponent {
            private final IssueStorytellingFactory module;

            /**
             * A new resource loader is created on every call. The fragment and the storytelling
             * engine each receive their own loader.
             */
            private ResourceLoader resourceLoader() {
                return ProvideResourceLoaderFactory.provideResourceLoader(module, KioskComponentImpl.this.issueStore());
            }

            private PromoFragment injectPromoFragment(PromoFragment fragment) {
                InjectableFragment_MembersInjector.injectFragmentHelper(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                InjectableFragment_MembersInjector.injectViewModelFactory(fragment,
                        KioskSubcomponentImpl.this.viewModelCreatorFactory());
                PromoFragmentMembersInjector.injectKioskController(fragment,
                        KioskComponentImpl.this.kioskControllerProvider.get());
                PromoFragmentMembersInjector.injectKioskConfiguration(fragment,
                        KioskComponentImpl.this.kioskConfigurationProvider.get());
                PromoFragmentMembersInjector.injectIssueStore(fragment, KioskComponentImpl.this.issueStore());
                PromoFragmentMembersInjector.injectConnectivityMonitor(fragment,
                        KioskComponentImpl.this.connectivityMonitorProvider.get());
                PromoFragmentMembersInjector.injectAppDependencies(fragment, KioskComponentImpl.this.appDependencies());
                PromoFragmentMembersInjector.injectPromoConfiguration(fragment,
                        ProvidePromoConfigurationFactory.providePromoConfiguration(module));
                PromoFragmentMembersInjector.injectContentManager(fragment, KioskComponentImpl.this.contentManager());
                PromoFragmentMembersInjector.injectActionUrlManager(fragment,
                        KioskComponentImpl.this.actionUrlManager());
                PromoFragmentMembersInjector.injectResourceLoader(fragment, resourceLoader());
                PromoFragmentMembersInjector.injectKioskRepository(fragment,
                        KioskComponentImpl.this.kioskRepositoryProvider.get());
                return fragment;
            }

            @Override
            public MetadataProvider metadataProvider() {
                return KioskComponentImpl.this.metadataProvider();
            }

            /**
             * A new engine is built on every call, with fresh engine settings taken from the
             * module.
             */
            @Override
            public StorytellingEngine storytellingEngine() {
                return ProvideStorytellingEngineFactory.provideStorytellingEngine(module,
                        KioskComponentImpl.this.application, resourceLoader(),
                        ProvideEngineSettingsFactory.provideEngineSettings(module),
                        KioskComponentImpl.this.appDependencies());
            }

            @Override
            public void inject(PromoFragment fragment) {
                injectPromoFragment(fragment);
            }

            private StorySubcomponentImpl(IssueStorytellingFactory module) {
                this.module = module;
            }
        }

        private final class StorySubcomponentBuilder implements StoryComponent.Builder {
            private IssueStorytellingFactory module;

            @Override
            public StoryComponent.Builder module(IssueStorytellingFactory module) {
                setModule(module);
                return this;
            }

            @Override
            public StoryComponent build() {
                Preconditions.checkBuilderRequirement(module, IssueStorytellingFactory.class);
                return new StorySubcomponentImpl(module);
            }

            public StorySubcomponentBuilder setModule(IssueStorytellingFactory module) {
                Preconditions.checkNotNull(module);
                this.module = module;
                return this;
            }
        }
    }

    private final class KioskSubcomponentBuilder implements KioskComponent.Builder {
        private Activity activity;
        private KioskActivityModule module;

        @Override
        public KioskComponent.Builder activity(Activity activity) {
            setActivity(activity);
            return this;
        }

        /**
         * Both the activity and the module are required. The activity is checked here even though
         * the subcomponent never stores it.
         */
        @Override
        public KioskComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(module, KioskActivityModule.class);
            return new KioskSubcomponentImpl(module, activity);
        }

        @Override
        public KioskComponent.Builder module(KioskActivityModule module) {
            setModule(module);
            return this;
        }

        public KioskSubcomponentBuilder setActivity(Activity activity) {
            Preconditions.checkNotNull(activity);
            this.activity = activity;
            return this;
        }

        public KioskSubcomponentBuilder setModule(KioskActivityModule module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }
    }

    private static final class KioskComponentBuilder implements KioskAppComponent.Builder {
        private Application application;
        private PurpleKioskContext kioskContext;

        @Override
        public KioskAppComponent.Builder application(Application application) {
            setApplication(application);
            return this;
        }

        /**
         * Fresh module instances are created on every build, so two components never share module
         * state.
         */
        @Override
        public KioskAppComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(kioskContext, PurpleKioskContext.class);
            return new KioskComponentImpl(new PurchasesModule(), new KioskStateModule(), new KioskProviderModule(),
                    application, kioskContext);
        }

        @Override
        public KioskAppComponent.Builder kioskContext(PurpleKioskContext context) {
            setKioskContext(context);
            return this;
        }

        /**
         * Null is rejected immediately, with a NullPointerException, rather than waiting for the
         * check in build().
         */
        public KioskComponentBuilder setApplication(Application application) {
            Preconditions.checkNotNull(application);
            this.application = application;
            return this;
        }

        public KioskComponentBuilder setKioskContext(PurpleKioskContext context) {
            Preconditions.checkNotNull(context);
            this.kioskContext = context;
            return this;
        }
    }
}
