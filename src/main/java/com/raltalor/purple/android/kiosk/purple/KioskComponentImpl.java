/*
 * Builds and holds the kiosk's object graph: a builder takes the Application and a
 * PurpleKioskContext, the constructor wires every provider once in initialize, and the component
 * then injects the context and hands out builders for activity-level subcomponents. Providers
 * wrapped in DoubleCheck yield one shared instance per root component, while the others re-run
 * their factory on each get(). Two DelegateFactory placeholders, one for the entitlement manager
 * and one for the GraphQL catalog repository, let providers that depend on each other in a loop be
 * created before their target exists. The nested KioskSubcomponentImpl reads the root's providers
 * through KioskComponentImpl.this and spawns further subcomponents for preview, search, channel
 * pages, entitlement login and promo screens, each built from its own builder inputs.
 */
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
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogWorkerFactory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogWorkerFactoryProvider;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSyncManager;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogManagerFactory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskWorkerFactory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskUpdater;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskUpdater_Factory;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.app.purple.kiosk.catalog.ChildWorkerFactory;
import com.raltalor.purple.android.catalog.db.KioskCatalog;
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
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsWebFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.SubscriptionsWebMembersInjector;
import com.raltalor.purple.android.kiosk.purple.subscriptions.ManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.ManageSubscriptionsFragmentMembersInjector;
import com.raltalor.purple.android.kiosk.purple.subscriptions.SubscriptionsViewModel;
import com.raltalor.purple.android.kiosk.purple.subscriptions.SubscriptionsViewModelFactory;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.ManageSubscriptionsMembersInjector;
import com.raltalor.purple.android.kiosk.purple.subscriptioncodes.SubscriptionCodesFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptioncodes.SubscriptionCodesFragmentInjector;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment2;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragmentMembersInjector;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragmentInjector;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPresenterMembersInjector;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginPresenter;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPresenter;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPresenterFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementRepositoryFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginViewModel;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginPresenterFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginPresenterProvider;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment;
import com.raltalor.purple.android.kiosk.purple.preview.PreviewInjector;
import com.raltalor.purple.android.kiosk.purple.preview.PreviewPresenter;
import com.raltalor.purple.android.kiosk.purple.preview.PreviewPresenterFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.CatalogPurchaseService;
import com.raltalor.purple.android.kiosk.purple.purchases.CatalogPurchasesManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.IssueFragmentInjector;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;
import com.raltalor.purple.android.kiosk.purple.purchases.KioskPurchasesManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.BillingServiceStrategyFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchasesModule;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionChecker;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManagerFactory2;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionCodesManagerFactory;
import com.raltalor.purple.android.kiosk.purple.purchases.SubscriptionCodesRepository;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseViewModelFactory;
import com.raltalor.purple.android.kiosk.purple.channel.PlaceholderDrawableProvider;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelFeedFragment;
import com.raltalor.purple.android.kiosk.purple.channel.RootFragmentMembersInjector;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelArticlesAdapter;
import com.raltalor.purple.android.kiosk.purple.channel.KioskChannelFragment;
import com.raltalor.purple.android.kiosk.purple.channel.KioskChannelFragmentMembersInjector;
import com.raltalor.purple.android.kiosk.purple.channel.KioskChannelAdapterFactory;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelAdapterProvider;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;
import com.raltalor.purple.android.kiosk.purple.search.SearchViewModel;
import com.raltalor.purple.android.kiosk.purple.search.SearchProvider;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionServiceFactory;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;
import com.raltalor.purple.android.kiosk.purple.promo.IssueStorytellingFactory;
import com.raltalor.purple.android.kiosk.purple.promo.PromoFragment;
import com.raltalor.purple.android.kiosk.purple.promo.PromoFragment_MembersInjector;
import com.raltalor.purple.android.kiosk.purple.promo.ReachabilityFactory;
import com.raltalor.purple.android.kiosk.purple.promo.StorytellingFactoryProvider;
import com.raltalor.purple.android.kiosk.purple.promo.StorytellingConfigFactory;
import com.raltalor.purple.android.kiosk.purple.promo.StorytellingEngineFactory;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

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
    /**
     * Every provider field is assigned in initialize while the constructor runs and is never
     * reassigned afterwards, so any object holding one of these providers keeps seeing the same
     * provider for the life of this component.
     */
    private Provider<ActionUrlManager> actionUrlManagerProvider;
    /**
     * Creator for CatalogSynchronizationWorker, built over the memoized synchronization manager;
     * workerCreators() stores it under that worker class, so a lookup for that class in the worker
     * factory ends up here.
     */
    private Provider<CatalogWorkerFactory> catalogSynchronizationWorkerCreatorProvider;
    /**
     * Memoized entitlement repository; its own inputs lead back to the OkHttp client, which in
     * turn needs the entitlement manager, so the manager is reached through a DelegateFactory
     * rather than built directly.
     */
    private Provider<PurpleEntitlementManager> entitlementRepositoryProvider;
    private Provider<ActivityStackTracker> activityStackTrackerProvider;
    private Provider<ContentManager> contentManagerProvider;
    private Provider<BooleanStore> applicationStateProvider;
    private Provider<HttpUrl> catalogUrlProvider;
    private Provider<KioskActionUrlHandler> kioskNavigatorProvider;
    private Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;
    /**
     * Memoized Otto Bus from SingletonProviderFactory; most fragment injections below call get()
     * on it, so they all share the one bus of this root component.
     */
    private Provider<com.squareup.otto.Bus> fragmentHelperProvider;
    private Provider<SubscriptionCodesRepository> subscriptionCodesRepositoryProvider;
    private Provider<KioskIssueOpener> issueDownloadHelperProvider;
    private Provider<BillingService> billingServiceProvider;
    private Provider<FontManager> fontManagerProvider;
    private Provider<SecureDataService> secureDataServiceProvider;
    /**
     * Second OkHttp client, built from the same interceptor set and logging interceptor as
     * okHttpClientProvider plus the kiosk configuration, feeding its own Retrofit so search calls
     * go through a separate client.
     */
    private Provider<OkHttpClient> searchOkHttpClientProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<Retrofit> searchRetrofitProvider;
    private Provider<ConnectivityMonitor> connectivityMonitorProvider;
    private Provider<SearchAPI> searchApiProvider;
    private Provider<SubscriptionAPI> subscriptionApiProvider;
    private Provider<SubscriptionChecker> subscriptionCheckerProvider;
    private Provider<PurchaseManager> purchaseManagerProvider;
    private Provider<SubscriptionCodeSource> subscriptionCodeServiceProvider;
    private Provider<CatalogQueryApi> catalogQueryApiProvider;
    private Provider<CatalogDatabase> catalogDatabaseProvider;
    private Provider<CatalogPurchaseService> catalogPurchaseServiceProvider;
    private Provider<BillingClient> purchaseServiceProvider;
    private Provider<SettingsStore> settingsStoreProvider;
    private Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;
    private Provider<KioskDatabase> kioskDatabaseProvider;
    /**
     * Fully qualified because the imported KioskRepository from the catalogcategories package
     * takes the simple name.
     */
    private Provider<com.raltalor.purple.android.kiosk.purple.merge.KioskRepository> kioskIssueStoreProvider;
    /**
     * Not memoized, unlike most entries here: each get() re-runs KioskServiceFactory3 over the
     * shared configuration and issue store.
     */
    private Provider<PurchaseStore> issueRepositoryProvider;
    private Provider<KioskCatalog> catalogStoreProvider;
    private Provider<KioskRepository> kioskRepositoryProvider;
    /**
     * Retrofit built by a different factory from retrofitProvider but over the same OkHttp client
     * and base URL; only kioskApiProvider reads it.
     */
    private Provider<Retrofit> kioskRetrofitProvider;
    private Provider<KioskAPI> kioskApiProvider;
    private Provider<PageStateRepository> pageStateRepositoryProvider;
    private Provider<Application> applicationProvider;
    private Provider<CleanupKioskIssuesTask> cleanupKioskIssuesTaskProvider;
    private Provider<PurpleKioskContext> purpleKioskContextProvider;
    private Provider<ContentSynchronizer> contentSynchronizerProvider;
    private Provider<ApplicationComponents> appDependenciesProvider;
    /**
     * Fully qualified because the single-type import of the catalogcategories KioskRepository
     * shadows this package's own KioskRepository.
     */
    private Provider<com.raltalor.purple.android.kiosk.purple.KioskRepository> kioskIssueRepositoryProvider;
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
    private Provider<KioskFragmentFactory> kioskStateHolderProvider;
    /**
     * Set of the three interceptors; SetFactory does not memoize, so each get() assembles a new
     * set, but its members come from DoubleCheck providers and stay the same objects.
     */
    private Provider<Set<Interceptor>> interceptorsProvider;
    private Provider<ViewStateSource> navigationControllerProvider;
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private Provider<KioskPresenter> kioskControllerProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<PurpleKioskController> catalogControllerProvider;
    private Provider<HttpUrl> baseUrlProvider;
    private Provider<IssueActionsHost> issueActionsHostProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<IssueCleanupManager> purpleIssueControllerProvider;
    private Provider<EntitlementAPI> entitlementApiProvider;
    private Provider<IssueController> issueControllerProvider;
    private Provider<IssueListener> issueListenerProvider;
    private Provider<CatalogSyncManager> catalogSynchronizerProvider;
    private Provider<MenuItemsHolder> menuItemsHolderProvider;
    private Provider<KioskUpdater> kioskSynchronizerProvider;
    private Provider<MetadataProvider> metadataProviderProvider;
    private Provider<CatalogSynchronizer> synchronizationManagerProvider;
    /**
     * Context given to the builder; appDependencies() reads ApplicationComponents from it on each
     * call, and a few fragments receive it directly.
     */
    private final PurpleKioskContext kioskContext;
    /**
     * Read only by the story subcomponent when it builds the storytelling engine; everything else
     * reaches the Application through applicationProvider.
     */
    private final Application application;

    /**
     * Callers set the Application and the context on the returned builder; build() refuses to
     * create a component until both are set.
     */
    public static KioskAppComponent.Builder builder() {
        return new KioskComponentBuilder();
    }

    /**
     * Not cached: each call asks the factory again, and appDependencies() itself reads the context
     * again, so the result is whatever ApplicationComponents yields at that moment.
     */
    private ActionUrlManager actionUrlManager() {
        return ActionUrlManagerFactory.provideActionUrlManager(appDependencies());
    }

    private AppMenuController appMenuController() {
        return ProvidesMenuFactory.provideMenu(appDependencies());
    }

    private FontManager fontManager() {
        return ProvidesAppComponentFactory.provideFontManager(appDependencies());
    }

    private ContentManager contentManager() {
        return ContentProvidesFactory.provideContent(appDependencies());
    }

    /**
     * Builds a new worker factory over a newly built creator map on each call;
     * injectPurpleKioskContext is its only caller.
     */
    private KioskWorkerFactory catalogWorkerFactory() {
        return new KioskWorkerFactory(workerCreators());
    }

    /**
     * Like the other appDependencies-based accessors, re-evaluated on every call rather than held
     * by this component.
     */
    private StringResolver stringResolver() {
        return AppConfigFactory.provide(appDependencies());
    }

    private FileWatcher fileWatcher() {
        return SettingsProviderFactory.provideSettingsProvider(appDependencies());
    }

    /**
     * Not memoized itself, but each call derives the IssueController from the one memoized
     * controller behind purpleIssueControllerProvider, creating that controller on first use.
     */
    private IssueController issueController() {
        return KioskSettingsFactory.provideKioskSettings(purpleIssueControllerProvider.get());
    }

    /**
     * Each call derives the IssueStore from the single memoized content manager, so all callers
     * work against the same underlying manager even though this method caches nothing.
     */
    private IssueStore issueStore() {
        return IssueContentManagerFactory.provideIssueContentManager(purpleIssueContentManagerProvider.get());
    }

    /**
     * The shared root for the app-wide accessors in this class; changing how ApplicationComponents
     * is obtained from the context changes all of them at once.
     */
    private ApplicationComponents appDependencies() {
        return ProvidesKioskContextFactory.provideApplicationComponents(kioskContext);
    }

    /**
     * Resolves only the configuration; the two controller providers go in unresolved, so building
     * the host does not by itself create either controller.
     */
    private IssueActionsHost issueActionsHost() {
        return StoreProvidesFactory.provideStore(kioskConfigurationProvider.get(),
                kioskControllerProvider, catalogControllerProvider);
    }

    /**
     * Same computation as issueRepositoryProvider.get(); resolving both inputs here creates the
     * memoized configuration and issue store on first use.
     */
    private PurchaseStore issueRepository() {
        return KioskServiceFactory3.provideKioskService(kioskConfigurationProvider.get(),
                kioskIssueStoreProvider.get());
    }

    private IssueListener issueListener() {
        return KioskStateProviderFactory.provideKioskState(appDependencies());
    }

    /**
     * The raw cast is needed because Provider<CatalogWorkerFactory> is not a
     * Provider<ChildWorkerFactory> under Java generics. Only CatalogSynchronizationWorker has a
     * creator, and the map is rebuilt on each call.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerCreators() {
        // One worker class mapped to one creator; Guava's ImmutableMap.of rejects null values and
        // repeated keys, so a second worker type needs a distinct class key.
        return ImmutableMap.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>of(
                CatalogSynchronizationWorker.class, (Provider) catalogSynchronizationWorkerCreatorProvider);
    }

    private MetadataProvider metadataProvider() {
        return ContentItemProvidesFactory.provideContentItem(appDependencies());
    }

    private PluginRegistry pluginRegistry() {
        return BundleProviderFactory.proxyProvideStorageManager(appDependencies());
    }

    private SettingsStore settingsStore() {
        return SettingsManagerFactory.provideSettingsManager(appDependencies());
    }

    private ByteCache byteCache() {
        return ManagerFactory.provideAppSettingsStore(appDependencies());
    }

    /**
     * No dependency is resolved with get() in this method; only providers are created and linked.
     * Each create call captures the provider objects it is given, so a field must be assigned
     * before it is passed on, or that factory would receive null.
     */
    private void initialize(PurchasesModule purchasesModule, KioskStateModule kioskStateModule,
            KioskProviderModule kioskProviderModule, Application application, PurpleKioskContext kioskContext) {
        // InstanceFactory.create rejects null, which the builder has already ruled out for both
        // inputs.
        applicationProvider = InstanceFactory.create(application);
        purpleKioskContextProvider = InstanceFactory.create(kioskContext);
        // Not memoized: each get() reads ApplicationComponents from the context again, and many
        // providers below depend on this one.
        appDependenciesProvider = ProvidesKioskContextFactory.create(purpleKioskContextProvider);
        appSettingsProvider = AppConfigFactory2.create(appDependenciesProvider);
        // Memoized, so every consumer of kioskConfigurationProvider shares one configuration; most
        // providers in this method take it as an input.
        kioskConfigurationProvider = DoubleCheck.provider(
                KioskConfigurationFactory.create(applicationProvider, appSettingsProvider));
        // Resources, Context and SharedPreferences are not memoized; each get() asks the
        // Application again.
        resourcesProvider = ResourcesFactory.create(applicationProvider);
        contextProvider = ContextFactory.create(applicationProvider);
        sharedPreferencesProvider = SharedPreferencesFactory.create(contextProvider);
        // Memoized persistent data service over resources and shared preferences; the entitlement,
        // purchase, codes and several fragment paths below all share it.
        persistentDataServiceProvider = DoubleCheck.provider(
                ResourceSettingsFactory.create(resourcesProvider, sharedPreferencesProvider));
        appInitializerProvider = AppProvider.create(appDependenciesProvider);
        // Memoized request parameters built from the Application, the context, the initializer and
        // the configuration; they feed the network interceptor, the content URL builders and
        // several fragments.
        requestParametersProvider = DoubleCheck.provider(ApiClientFactory.create(applicationProvider,
                purpleKioskContextProvider, appInitializerProvider, kioskConfigurationProvider));
        // First interceptor of the shared set, wrapping the request parameters.
        networkInterceptorProvider = DoubleCheck.provider(
                OkHttpClientFactory.create(requestParametersProvider));
        // Placeholder for the entitlement manager: the entitlement interceptor needs the manager,
        // the interceptor feeds the OkHttp client and Retrofit, and the entitlement repository
        // needs Retrofit, so the manager cannot exist yet. Any get() on it before setDelegate
        // throws.
        entitlementManagerProvider = new DelegateFactory<>();
        entitlementInterceptorProvider = DoubleCheck.provider(
                EntitlementHttpClientFactory.create(entitlementManagerProvider));
        headerInterceptorProvider = DoubleCheck.provider(HttpLoggingFactory.create());
        // Declares three single-element contributions and no collection contributions, matching
        // the three addProvider calls that follow; adding an interceptor means adding a provider
        // and adjusting this count.
        SetFactory.Builder<Interceptor> interceptorsBuilder = SetFactory.builder(3, 0);
        interceptorsBuilder.addProvider(networkInterceptorProvider);
        interceptorsBuilder.addProvider(entitlementInterceptorProvider);
        interceptorsBuilder.addProvider(headerInterceptorProvider);
        interceptorsProvider = interceptorsBuilder.build();
        // Memoized logging interceptor built from the configuration; it goes to both OkHttp
        // clients alongside the set rather than inside it.
        loggingInterceptorProvider = DoubleCheck.provider(
                HttpLoggingInterceptorFactory.create(kioskConfigurationProvider));
        okHttpClientProvider = DoubleCheck.provider(
                OkHttpClientFactory3.create(interceptorsProvider, loggingInterceptorProvider));
        // Memoized base URL from the configuration, shared by the main, storefront and search
        // Retrofit instances.
        baseUrlProvider = DoubleCheck.provider(CacheFactory.create(kioskConfigurationProvider));
        // Main Retrofit over the shared client; the entitlement and subscription APIs and the
        // entitlement repository are built from it.
        retrofitProvider = DoubleCheck.provider(
                KioskRetrofitFactory.create(okHttpClientProvider, baseUrlProvider));
        entitlementApiProvider = DoubleCheck.provider(EntitlementApiFactory.create(retrofitProvider));
        // The issue listener, menu holder, metadata provider and action URL manager providers are
        // not memoized; each get() reads them from ApplicationComponents again.
        issueListenerProvider = KioskStateProviderFactory.create(appDependenciesProvider);
        menuItemsHolderProvider = AppServiceFactory.create(appDependenciesProvider);
        metadataProviderProvider = ContentItemProvidesFactory.create(appDependenciesProvider);
        actionUrlManagerProvider = ActionUrlManagerFactory.create(appDependenciesProvider);
        // Memoized, so the manager built from it when the delegate is filled wraps a single
        // repository instance shared across the component.
        entitlementRepositoryProvider = DoubleCheck.provider(EntitlementRepositoryFactory.create(
                kioskConfigurationProvider, persistentDataServiceProvider, retrofitProvider, entitlementApiProvider,
                issueListenerProvider, menuItemsHolderProvider, metadataProviderProvider, requestParametersProvider,
                actionUrlManagerProvider));
        // Closes the entitlement cycle: from here on entitlementManagerProvider.get() returns one
        // memoized manager built from the repository. Dagger's setDelegate throws if a delegate is
        // already set, so this must run exactly once.
        DelegateFactory.setDelegate(entitlementManagerProvider,
                DoubleCheck.provider(EntitlementManagerFactory.create(entitlementRepositoryProvider)));
        // Content manager and catalog URL providers are not memoized; the catalog URL is derived
        // from the configuration on each get().
        contentManagerProvider = ContentProvidesFactory.create(appDependenciesProvider);
        catalogUrlProvider = NetworkClientFactory.create(kioskConfigurationProvider);
        // Second placeholder, for the GraphQL catalog repository: the subscription codes
        // repository needs it, the subscription code service needs that repository, the catalog
        // query API needs that service, and the catalog repository needs the query API. It is
        // filled once the catalog database provider exists.
        graphQLCatalogRepositoryProvider = new DelegateFactory<>();
        subscriptionCodesRepositoryProvider = DoubleCheck.provider(PurchaseViewModelFactory.create(
                graphQLCatalogRepositoryProvider, persistentDataServiceProvider, issueListenerProvider));
        // Memoized billing service built from the purchases module and the Application; the
        // subscription checker, both purchase managers, the content URL builder and the context
        // share it.
        billingServiceProvider = DoubleCheck.provider(
                BillingServiceStrategyFactory.create(purchasesModule, applicationProvider));
        // Memoized secure data service layered on the persistent data service.
        secureDataServiceProvider = DoubleCheck.provider(
                ApplicationServiceFactory.create(applicationProvider, persistentDataServiceProvider));
        connectivityManagerProvider = ConnectivityManagerFactory.create(contextProvider);
        // Memoized connectivity monitor built from the system ConnectivityManager and the context;
        // most fragment injections below share it.
        connectivityMonitorProvider = DoubleCheck.provider(
                ConnectivityServiceFactory.create(connectivityManagerProvider, contextProvider));
        subscriptionApiProvider = DoubleCheck.provider(SubscriptionApiFactory.create(retrofitProvider));
        // Memoized subscription checker combining billing, secure data, connectivity and the
        // subscription API.
        subscriptionCheckerProvider = DoubleCheck.provider(PurchaseManagerFactory2.create(billingServiceProvider,
                secureDataServiceProvider, connectivityMonitorProvider, subscriptionApiProvider));
        // Memoized purchase manager; it receives the entitlement manager through the delegate
        // provider, which is already filled at this point.
        purchaseManagerProvider = DoubleCheck.provider(KioskPurchasesManagerFactory.create(purchasesModule,
                applicationProvider, kioskConfigurationProvider, billingServiceProvider, subscriptionCheckerProvider,
                persistentDataServiceProvider, entitlementManagerProvider, connectivityMonitorProvider,
                issueListenerProvider));
        // Memoized subscription code service from the purchases module, the configuration, the
        // codes repository and the purchase manager; the catalog query API needs it, which is why
        // the catalog repository had to go through a delegate.
        subscriptionCodeServiceProvider = DoubleCheck.provider(SubscriptionCodesManagerFactory.create(
                purchasesModule, kioskConfigurationProvider, subscriptionCodesRepositoryProvider,
                purchaseManagerProvider));
        // Memoized catalog query API; it reads the subscription code service, closing the loop
        // back to the catalog repository.
        catalogQueryApiProvider = DoubleCheck.provider(CatalogServiceFactory.create(applicationProvider,
                kioskConfigurationProvider, appInitializerProvider, entitlementManagerProvider,
                subscriptionCodeServiceProvider));
        // Memoized catalog database built from the Application; shared by the catalog repository
        // and the catalog synchronizer.
        catalogDatabaseProvider = DoubleCheck.provider(CatalogDatabaseFactory2.create(applicationProvider));
        // Fills the catalog placeholder with one memoized repository; a get() on
        // graphQLCatalogRepositoryProvider before this point would throw, but the code above only
        // passes the provider along and never resolves it.
        DelegateFactory.setDelegate(graphQLCatalogRepositoryProvider, DoubleCheck.provider(
                CatalogRepositoryFactory.create(applicationProvider, catalogUrlProvider,
                        catalogQueryApiProvider, okHttpClientProvider, catalogDatabaseProvider,
                        appDependenciesProvider)));
        // Memoized catalog purchase service over the catalog repository, billing and entitlement.
        catalogPurchaseServiceProvider = DoubleCheck.provider(CatalogPurchasesManagerFactory.create(purchasesModule,
                applicationProvider, kioskConfigurationProvider, graphQLCatalogRepositoryProvider,
                billingServiceProvider, persistentDataServiceProvider, entitlementManagerProvider,
                issueListenerProvider));
        // Memoized BillingClient combining the catalog and the other purchase service with the
        // configuration; most purchase-aware consumers below receive this one.
        purchaseServiceProvider = DoubleCheck.provider(PurchaseManagerFactory.create(purchasesModule,
                kioskConfigurationProvider, catalogPurchaseServiceProvider, purchaseManagerProvider));
        settingsStoreProvider = SettingsManagerFactory.create(appDependenciesProvider);
        // Memoized downloadable issue service over the catalog repository.
        catalogDownloadableIssueServiceProvider = DoubleCheck.provider(
                CatalogApiFactory.create(graphQLCatalogRepositoryProvider));
        // Memoized kiosk database and issue store; the store is built from the same single
        // database instance the catalog synchronizer later receives.
        kioskDatabaseProvider = DoubleCheck.provider(KioskDatabaseFactory.create(applicationProvider));
        kioskIssueStoreProvider = DoubleCheck.provider(com.raltalor.purple.android.kiosk.purple.merge.KioskRepositoryFactory.create(kioskDatabaseProvider));
        issueRepositoryProvider = KioskServiceFactory3.create(kioskConfigurationProvider,
                kioskIssueStoreProvider);
        // Memoized catalog store, resolved through the non-memoized issue repository on first use.
        catalogStoreProvider = DoubleCheck.provider(
                CatalogDatabaseFactory.create(kioskConfigurationProvider, issueRepositoryProvider));
        // Memoized repository over the catalog store; it is also injected into the context as a
        // provider.
        kioskRepositoryProvider = DoubleCheck.provider(RepositoryProvidesFactory.create(catalogStoreProvider));
        kioskRetrofitProvider = DoubleCheck.provider(
                StorefrontRetrofitFactory.create(okHttpClientProvider, baseUrlProvider));
        // Memoized kiosk API, the only consumer of the storefront Retrofit.
        kioskApiProvider = DoubleCheck.provider(ProvidesKioskApiFactory.create(kioskRetrofitProvider));
        pageStateRepositoryProvider = ServiceProvidesFactory.create(appDependenciesProvider);
        // Memoized cleanup task over the issue repository and page state; it feeds the content
        // synchronizer, which in turn feeds both the issue repository and the kiosk updater.
        cleanupKioskIssuesTaskProvider = DoubleCheck.provider(
                SessionFactory.create(issueRepositoryProvider, pageStateRepositoryProvider));
        contentSynchronizerProvider = DoubleCheck.provider(
                KioskStateFactory.create(cleanupKioskIssuesTaskProvider));
        // Memoized issue repository combining the local repository, connectivity, the kiosk API,
        // the synchronizer and the catalog store.
        kioskIssueRepositoryProvider = DoubleCheck.provider(KioskRepositoryFactory.create(
                kioskRepositoryProvider, connectivityMonitorProvider, kioskApiProvider, contentSynchronizerProvider,
                catalogStoreProvider));
        // Memoized issue API combining the downloadable issue service with the issue repository,
        // chosen with the configuration.
        issueApiProvider = DoubleCheck.provider(KioskServiceFactory2.create(kioskConfigurationProvider,
                catalogDownloadableIssueServiceProvider, kioskIssueRepositoryProvider));
        // Memoized content URL builder for catalog issues, built from the provider module, the
        // subscription code service, request parameters and entitlement.
        catalogIssueContentUrlBuilderProvider = DoubleCheck.provider(
                KioskProvidesFactory.create(kioskProviderModule,
                        subscriptionCodeServiceProvider, requestParametersProvider, entitlementManagerProvider));
        // Memoized content URL builder for the other path; unlike the catalog one it also takes
        // the BillingClient and the billing service.
        purpleIssueContentUrlBuilderProvider = DoubleCheck.provider(
                KioskServiceFactory.create(kioskProviderModule, purchaseServiceProvider,
                        subscriptionCodeServiceProvider, requestParametersProvider, billingServiceProvider,
                        entitlementManagerProvider));
        // Memoized URI builder holding both content URL builders and the configuration; the two
        // package URL resolvers share it.
        kioskUriBuilderProvider = DoubleCheck.provider(IssueContentUrlBuilderFactory.create(kioskProviderModule,
                kioskConfigurationProvider, catalogIssueContentUrlBuilderProvider,
                purpleIssueContentUrlBuilderProvider));
        // Package URL resolvers: one from the catalog repository, one from the issue repository,
        // both memoized and both passed to the request factory.
        packageUrlResolverProvider = DoubleCheck.provider(KioskContentDataFactory.create(
                graphQLCatalogRepositoryProvider, kioskConfigurationProvider, kioskUriBuilderProvider));
        packageDownloadUrlResolverProvider = DoubleCheck.provider(PackageDownloadUrlResolverFactory.create(
                issueRepositoryProvider, kioskConfigurationProvider, kioskUriBuilderProvider));
        // Memoized request factory; it is the last input to the issue content manager below.
        requestFactoryProvider = DoubleCheck.provider(ApplicationHelperFactory.create(applicationProvider,
                packageUrlResolverProvider, packageDownloadUrlResolverProvider));
        // Memoized issue content manager built from nine inputs; issueStoreProvider and the
        // issueStore() accessor both derive from this single instance.
        purpleIssueContentManagerProvider = DoubleCheck.provider(SubscriptionServiceFactory.create(
                contentManagerProvider, entitlementManagerProvider, purchaseServiceProvider,
                kioskConfigurationProvider, settingsStoreProvider, issueListenerProvider, issueApiProvider,
                connectivityMonitorProvider, requestFactoryProvider));
        appMenuControllerProvider = ProvidesMenuFactory.create(appDependenciesProvider);
        // Not memoized, but each get() derives the IssueStore from the one memoized content
        // manager, so every consumer sees the same underlying state.
        issueStoreProvider = IssueContentManagerFactory.create(purpleIssueContentManagerProvider);
        byteCacheProvider = ManagerFactory.create(appDependenciesProvider);
        // Memoized fragment factory built from the state module and the configuration, shared by
        // the presenters, controllers, navigator and many fragments.
        kioskStateHolderProvider = DoubleCheck.provider(
                IssueSourceFactory.create(kioskStateModule, kioskConfigurationProvider));
        navigationControllerProvider = AppLifecycleServiceFactory.create(appDependenciesProvider);
        // Memoized kiosk presenter with sixteen inputs; resolving it for the first time builds
        // every memoized input not yet created, so its first get() can be costly.
        kioskControllerProvider = DoubleCheck.provider(KioskPresenterFactory2.create(applicationProvider,
                appDependenciesProvider, appMenuControllerProvider, issueStoreProvider, byteCacheProvider,
                purchaseServiceProvider, persistentDataServiceProvider, kioskConfigurationProvider,
                entitlementManagerProvider, actionUrlManagerProvider, pageStateRepositoryProvider,
                kioskStateHolderProvider, navigationControllerProvider, catalogStoreProvider, issueApiProvider,
                issueListenerProvider));
        // Memoized catalog controller, built from much the same inputs as the presenter plus the
        // catalog repository.
        catalogControllerProvider = DoubleCheck.provider(KioskContextFactory.create(
                graphQLCatalogRepositoryProvider, navigationControllerProvider, applicationProvider,
                issueStoreProvider, byteCacheProvider, pageStateRepositoryProvider, issueApiProvider,
                issueListenerProvider, appDependenciesProvider, actionUrlManagerProvider, entitlementManagerProvider,
                purchaseServiceProvider, kioskConfigurationProvider, kioskStateHolderProvider,
                appMenuControllerProvider));
        // Not memoized; both controller providers go in unresolved, so creating this provider does
        // not force either controller to be built.
        issueActionsHostProvider = StoreProvidesFactory.create(kioskConfigurationProvider,
                kioskControllerProvider, catalogControllerProvider);
        // Memoized controller over the issue store, settings, page state, actions host and issue
        // API; issueControllerProvider and issueController() both derive from it.
        purpleIssueControllerProvider = DoubleCheck.provider(KioskViewModelFactory.create(
                applicationProvider, issueStoreProvider, kioskConfigurationProvider, settingsStoreProvider,
                pageStateRepositoryProvider, issueActionsHostProvider, issueApiProvider));
        issueControllerProvider = KioskSettingsFactory.create(purpleIssueControllerProvider);
        // Memoized catalog synchronizer; it needs the actions host and the issue controller, so it
        // must be created after both.
        catalogSynchronizerProvider = DoubleCheck.provider(CatalogManagerFactory.create(applicationProvider,
                graphQLCatalogRepositoryProvider, purchaseServiceProvider, issueActionsHostProvider,
                issueControllerProvider, issueStoreProvider, catalogDatabaseProvider, persistentDataServiceProvider,
                kioskDatabaseProvider));
        // Memoized kiosk updater over the presenter, kiosk API, purchase manager, issue store,
        // content synchronizer and catalog store.
        kioskSynchronizerProvider = DoubleCheck.provider(KioskUpdater_Factory.create(applicationProvider,
                kioskControllerProvider, kioskApiProvider, purchaseManagerProvider, issueStoreProvider,
                persistentDataServiceProvider, contentSynchronizerProvider, catalogStoreProvider));
        // Memoized synchronization manager joining the catalog synchronizer and the kiosk updater;
        // the worker creator is built from it.
        synchronizationManagerProvider = DoubleCheck.provider(CatalogFactory.create(
                applicationProvider, catalogSynchronizerProvider, kioskSynchronizerProvider));
        // Not memoized; each get() produces a creator over the one shared synchronization manager.
        catalogSynchronizationWorkerCreatorProvider = CatalogWorkerFactoryProvider.create(
                synchronizationManagerProvider);
        // Memoized activity stack tracker; it is injected into the context and passed to the
        // navigator.
        activityStackTrackerProvider = DoubleCheck.provider(ActivityStackTrackerFactory.create(applicationProvider));
        applicationStateProvider = KioskContextFactory2.create(purpleKioskContextProvider);
        // Memoized navigator with eleven inputs, including the activity stack tracker and the
        // application state derived from the context.
        kioskNavigatorProvider = DoubleCheck.provider(KioskPresenterFactory.create(kioskConfigurationProvider,
                appDependenciesProvider, activityStackTrackerProvider, actionUrlManagerProvider,
                kioskStateHolderProvider, kioskRepositoryProvider, purchaseServiceProvider, requestParametersProvider,
                issueListenerProvider, applicationStateProvider, issueApiProvider));
        // Memoized Otto Bus, shared by all fragment injections that call get() on
        // fragmentHelperProvider.
        fragmentHelperProvider = DoubleCheck.provider(SingletonProviderFactory.create());
        // Memoized issue opener, shared by the cleanup dialog, the issue info view and the issues
        // fragment.
        issueDownloadHelperProvider = DoubleCheck.provider(KioskIssueOpenerFactory.create(issueStoreProvider,
                issueApiProvider, kioskConfigurationProvider, purpleKioskContextProvider, issueListenerProvider,
                navigationControllerProvider));
        fontManagerProvider = ProvidesAppComponentFactory.create(appDependenciesProvider);
        // Search chain: its own client, its own Retrofit over the shared base URL, and a memoized
        // search API read only by the search view model.
        searchOkHttpClientProvider = DoubleCheck.provider(KioskOkHttpClientFactory.create(
                interceptorsProvider, loggingInterceptorProvider, kioskConfigurationProvider));
        searchRetrofitProvider = DoubleCheck.provider(
                RetrofitFactory.create(searchOkHttpClientProvider, baseUrlProvider));
        searchApiProvider = DoubleCheck.provider(SearchApiFactory.create(searchRetrofitProvider));
    }

    /**
     * Fills the context's fields and returns the same object. Values come from memoized providers,
     * from per-call accessors such as issueStore() and issueController(), and for the last four
     * setters from the providers themselves, which the context can resolve later. Calling it
     * creates the kiosk navigator and every memoized input it still lacks.
     */
    private PurpleKioskContext injectPurpleKioskContext(PurpleKioskContext context) {
        PurpleKioskContextMembersInjector.setSettings(context, kioskConfigurationProvider.get());
        PurpleKioskContextMembersInjector.setEntitlementManager(context, entitlementManagerProvider.get());
        PurpleKioskContextMembersInjector.setSessionStore(context, issueStore());
        PurpleKioskContextMembersInjector.setIssueStore(context, purchaseServiceProvider.get());
        PurpleKioskContextMembersInjector.setAppHelper(context,
                subscriptionCodeServiceProvider.get());
        PurpleKioskContextMembersInjector.setTimeProvider(context, issueActionsHost());
        PurpleKioskContextMembersInjector.setConnectivityMonitor(context, persistentDataServiceProvider.get());
        PurpleKioskContextMembersInjector.setSessionRegistry(context, secureDataServiceProvider.get());
        PurpleKioskContextMembersInjector.setNavigator(context, kioskStateHolderProvider.get());
        PurpleKioskContextMembersInjector.setNetworkMonitor(context, requestParametersProvider.get());
        PurpleKioskContextMembersInjector.setBillingManager(context, billingServiceProvider.get());
        PurpleKioskContextMembersInjector.setEntitlementRepository(context, issueController());
        PurpleKioskContextMembersInjector.setCatalogNavigator(context, catalogWorkerFactory());
        PurpleKioskContextMembersInjector.setPurchaseTracker(context, issueApiProvider.get());
        PurpleKioskContextMembersInjector.setActivityTracker(context, activityStackTrackerProvider.get());
        PurpleKioskContextMembersInjector.setAccountStore(context, kioskNavigatorProvider.get());
        PurpleKioskContextMembersInjector.setStoreProvider(context, kioskRepositoryProvider);
        PurpleKioskContextMembersInjector.setCatalogApi(context,
                graphQLCatalogRepositoryProvider);
        PurpleKioskContextMembersInjector.setDatabaseProvider(context, kioskDatabaseProvider);
        PurpleKioskContextMembersInjector.setProviderRegistry(context, issueRepositoryProvider);
        return context;
    }

    /**
     * Accepts any PurpleKioskContext; it need not be the builder's context, though
     * appDependencies() and the direct injections in fragments still read the builder's context.
     */
    @Override
    public void inject(PurpleKioskContext context) {
        injectPurpleKioskContext(context);
    }

    /**
     * Each call returns a new builder; every KioskComponent built from it gets its own
     * activity-level providers while sharing this root's memoized ones.
     */
    @Override
    public KioskComponent.Builder kioskComponentBuilder() {
        return new KioskSubcomponentBuilder();
    }

    /**
     * Private; only KioskComponentBuilder.build() creates instances, after checking both required
     * inputs and creating new module instances.
     */
    private KioskComponentImpl(PurchasesModule purchasesModule, KioskStateModule kioskStateModule,
            KioskProviderModule kioskProviderModule, Application application, PurpleKioskContext kioskContext) {
        this.kioskContext = kioskContext;
        this.application = application;
        initialize(purchasesModule, kioskStateModule, kioskProviderModule, application, kioskContext);
    }

    /**
     * Activity-level component: it keeps a few providers of its own and reads the root's through
     * KioskComponentImpl.this, so root singletons are shared across activities while this level's
     * memoized providers live as long as this component.
     */
    private final class KioskSubcomponentImpl implements KioskComponent {
        /**
         * Memoized per activity component, built from the navigation module; only
         * PurpleKioskFragment receives it.
         */
        private Provider<FragmentReplacer> activityNavigatorProvider;
        /**
         * The two view model providers are not memoized: each get() builds a new view model,
         * leaving reuse to whoever holds the view model factory.
         */
        private Provider<SubscriptionsViewModel> accountViewModelProvider;
        private Provider<KioskIssueListViewModel> kioskViewModelProvider;
        /**
         * Not memoized; EntitlementFragment receives the provider itself and can obtain a new
         * presenter with each get().
         */
        private Provider<EntitlementPresenter> entitlementPresenterProvider;
        /**
         * Memoized per activity component from the navigation module and the font manager; channel
         * page adapters receive it.
         */
        private Provider<PlaceholderDrawableProvider> readerConfigurationProvider;

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                    SubscriptionsViewModel.class, (Provider) accountViewModelProvider,
                    KioskIssueListViewModel.class, (Provider) kioskViewModelProvider);
        }

        /**
         * New factory on each call, so each injected fragment gets its own factory over the same
         * view model providers.
         */
        private ViewModelCreatorFactory viewModelCreatorFactory() {
            return new ViewModelCreatorFactory(viewModelMap());
        }

        /**
         * Wires this level's providers from the navigation module and the root's providers; like
         * the root, it resolves nothing with get().
         */
        private void initialize(KioskNavigationModule module, Activity activity) {
            activityNavigatorProvider = DoubleCheck.provider(ContentDatabaseFactory.create(module));
            accountViewModelProvider = SubscriptionsViewModelFactory.create(
                    KioskComponentImpl.this.kioskConfigurationProvider);
            kioskViewModelProvider = ContentViewModelFactory.create(KioskComponentImpl.this.kioskControllerProvider,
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
                    KioskProviderFactory.create(module, KioskComponentImpl.this.fontManagerProvider));
        }

        /**
         * Each field comes from a root accessor evaluated once for this dialog; nothing is cached
         * by this component on the dialog's behalf.
         */
        private ExternalStorageFoundDialogFragment injectExternalStorageFoundDialogFragment(
                ExternalStorageFoundDialogFragment dialog) {
            KioskMembersInjector.injectActionUrlManager(dialog,
                    KioskComponentImpl.this.actionUrlManager());
            KioskMembersInjector.injectIssueContentManager(dialog,
                    KioskComponentImpl.this.issueStore());
            KioskMembersInjector.injectAppSettings(dialog,
                    KioskComponentImpl.this.settingsStore());
            return dialog;
        }

        /**
         * Resolving the kiosk presenter here creates it, with all its inputs, if nothing has
         * resolved it yet.
         */
        private IssueDeleteDialogFragment injectIssueDeleteDialogFragment(IssueDeleteDialogFragment dialog) {
            IssueDeleteDialogMembersInjector.injectIssueService(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            IssueDeleteDialogMembersInjector.injectSettings(dialog,
                    KioskComponentImpl.this.appDependencies());
            return dialog;
        }

        /**
         * The presenter is injected as Provider provider, so the fragment decides when, and how often, a
         * presenter is created.
         */
        private EntitlementFragment injectEntitlementFragment(EntitlementFragment fragment) {
            // Like most fragment injections at this level, begins with the two base-class fields,
            // the shared bus and a new view model factory, before the fragment's own fields.
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            EntitlementFragmentInjector.injectPresenterProvider(fragment, entitlementPresenterProvider);
            return fragment;
        }

        private DefaultStorageMissingDialog injectDefaultStorageMissingDialog(DefaultStorageMissingDialog dialog) {
            ActionFragmentMembersInjector.injectActionUrlManager(dialog,
                    KioskComponentImpl.this.actionUrlManager());
            ActionFragmentMembersInjector.injectHelper(dialog,
                    KioskComponentImpl.this.issueStore());
            ActionFragmentMembersInjector.injectNavigator(dialog,
                    KioskComponentImpl.this.settingsStore());
            return dialog;
        }

        /**
         * Receives the builder's context directly rather than through appDependencies(), so it is
         * the same object passed to the root builder.
         */
        private KioskSubscriptionsWebFragment injectAccountFragment(KioskSubscriptionsWebFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            SubscriptionsWebMembersInjector.injectAppMenuManager(fragment,
                    KioskComponentImpl.this.appMenuController());
            SubscriptionsWebMembersInjector.injectKioskContext(fragment, KioskComponentImpl.this.kioskContext);
            SubscriptionsWebMembersInjector.injectMetadataProvider(fragment,
                    KioskComponentImpl.this.metadataProvider());
            SubscriptionsWebMembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            return fragment;
        }

        /**
         * The issue opener and the configuration are shared singletons; the action URL manager,
         * settings store and issue controller are freshly derived for this dialog.
         */
        private IssueCleanupInfoDialogFragment injectIssueCleanupInfoDialogFragment(
                IssueCleanupInfoDialogFragment dialog) {
            IssueCleanupInfoDialogMembersInjector.injectActionUrlManager(dialog,
                    KioskComponentImpl.this.actionUrlManager());
            IssueCleanupInfoDialogMembersInjector.injectAutomaticIssueOpener(dialog,
                    KioskComponentImpl.this.issueDownloadHelperProvider.get());
            IssueCleanupInfoDialogMembersInjector.injectKioskConfigurationManager(dialog,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            IssueCleanupInfoDialogMembersInjector.injectAppSettings(dialog,
                    KioskComponentImpl.this.settingsStore());
            IssueCleanupInfoDialogMembersInjector.injectIssueCleanupManager(dialog,
                    KioskComponentImpl.this.issueController());
            return dialog;
        }

        /**
         * Seven fields; the issue store and ApplicationComponents are derived per injection, the
         * rest are root singletons.
         */
        private NewVersionDialogFragment injectIssueActionsDialogFragment(NewVersionDialogFragment dialog) {
            PurpleMembersInjector.injectSettings(dialog, KioskComponentImpl.this.issueStore());
            PurpleMembersInjector.injectSession(dialog,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            PurpleMembersInjector.injectNavigator(dialog,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            PurpleMembersInjector.injectTracker(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            PurpleMembersInjector.injectNetwork(dialog,
                    KioskComponentImpl.this.appDependencies());
            PurpleMembersInjector.injectConnectivity(dialog,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            PurpleMembersInjector.injectStore(dialog,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            return dialog;
        }

        /**
         * Mixes root singletons resolved with get() and per-call accessors such as fontManager(),
         * fileWatcher() and pluginRegistry(), each of which runs its factory once for this
         * fragment.
         */
        private ChannelFeedFragment injectReaderFragment(ChannelFeedFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            RootFragmentMembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            RootFragmentMembersInjector.injectKioskPresenter(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            RootFragmentMembersInjector.injectThumbnailLoader(fragment,
                    KioskComponentImpl.this.persistentDataServiceProvider.get());
            RootFragmentMembersInjector.injectAppSettings(fragment, KioskComponentImpl.this.appDependencies());
            RootFragmentMembersInjector.injectKioskPurchasesManager(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            RootFragmentMembersInjector.injectAppResourcesManager(fragment, KioskComponentImpl.this.fontManager());
            RootFragmentMembersInjector.injectKioskController(fragment,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            RootFragmentMembersInjector.injectActionUrlManager(fragment,
                    KioskComponentImpl.this.actionUrlManager());
            RootFragmentMembersInjector.injectAppSessionManager(fragment, KioskComponentImpl.this.fileWatcher());
            RootFragmentMembersInjector.injectPublicationRepository(fragment,
                    KioskComponentImpl.this.kioskRepositoryProvider.get());
            RootFragmentMembersInjector.injectEventTracker(fragment, KioskComponentImpl.this.pluginRegistry());
            return fragment;
        }

        /**
         * After the two base-class fields, receives eleven more, including the event source from
         * issueListener() and the shared issue opener.
         */
        private KioskPublicationIssuesFragment injectKioskIssueDetailFragment(KioskPublicationIssuesFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            DialogInjector.setConnectivity(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            DialogInjector.setRefreshManager(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            DialogInjector.setIssueContentManager(fragment, KioskComponentImpl.this.issueStore());
            DialogInjector.setAppSettings(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            DialogInjector.setNavigationController(fragment,
                    KioskComponentImpl.this.appDependencies());
            DialogInjector.setReaderRepository(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            DialogInjector.setFragmentFactory(fragment,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            DialogInjector.setSettings(fragment,
                    KioskComponentImpl.this.persistentDataServiceProvider.get());
            DialogInjector.setActionUrlManager(fragment,
                    KioskComponentImpl.this.actionUrlManager());
            DialogInjector.setEventBus(fragment,
                    KioskComponentImpl.this.issueListener());
            DialogInjector.setPurchaseSession(fragment,
                    KioskComponentImpl.this.issueDownloadHelperProvider.get());
            return fragment;
        }

        /**
         * Fields are set first and refreshView runs last, so the refresh sees every injected field
         * already in place; moving it earlier would run it before some fields are set.
         */
        private KioskIssueInfoView injectKioskIssueInfoView(KioskIssueInfoView view) {
            KioskIssueInfoMembersInjector.injectKioskRepository(view, KioskComponentImpl.this.appDependencies());
            KioskIssueInfoMembersInjector.injectCatalogManager(view,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            KioskIssueInfoMembersInjector.injectConnectivityMonitor(view,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            KioskIssueInfoMembersInjector.injectDataStore(view, KioskComponentImpl.this.issueStore());
            KioskIssueInfoMembersInjector.injectNetworkClient(view,
                    KioskComponentImpl.this.requestParametersProvider.get());
            KioskIssueInfoMembersInjector.injectKioskConfigurationManager(view,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            KioskIssueInfoMembersInjector.injectDownloadManager(view,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            KioskIssueInfoMembersInjector.injectIssueSource(view,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            KioskIssueInfoMembersInjector.injectIssueCleanupManager(view, KioskComponentImpl.this.issueController());
            KioskIssueInfoMembersInjector.injectAutomaticIssueOpener(view,
                    KioskComponentImpl.this.issueDownloadHelperProvider.get());
            KioskIssueInfoMembersInjector.refreshView(view);
            return view;
        }

        /**
         * Only one field beyond the base ones: ApplicationComponents, read from the builder's
         * context at injection time.
         */
        private ManageSubscriptionsFragment injectAccountSettingsFragment(ManageSubscriptionsFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            ManageSubscriptionsFragmentMembersInjector.injectApplicationComponents(fragment,
                    KioskComponentImpl.this.appDependencies());
            return fragment;
        }

        /**
         * The subscription store is the actions host built by issueActionsHost(), which resolves
         * the configuration but leaves both controllers unresolved.
         */
        private PaymentOptionsFragment injectIssueListFragment(PaymentOptionsFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            FragmentInjector.setEntitlementChecker(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            FragmentInjector.setSubscriptionStore(fragment,
                    KioskComponentImpl.this.issueActionsHost());
            return fragment;
        }

        private IssuePurchaseFragment injectIssuePurchaseFragment(IssuePurchaseFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            IssueFragmentInjector.injectIssueRepository(fragment, KioskComponentImpl.this.kioskControllerProvider.get());
            // Gets a PurchaseStore computed by issueRepository() for this injection, the same
            // computation the non-memoized issueRepositoryProvider performs.
            IssueFragmentInjector.injectPurchaseManager(fragment, KioskComponentImpl.this.issueRepository());
            IssueFragmentInjector.injectAppSettings(fragment, KioskComponentImpl.this.appDependencies());
            return fragment;
        }

        /**
         * All five fragment-specific fields are root singletons, so every instance of this
         * fragment shares them.
         */
        private SubscriptionCodesFragment injectSubscriptionCodeFragment(SubscriptionCodesFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            SubscriptionCodesFragmentInjector.injectIssueRepository(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            SubscriptionCodesFragmentInjector.injectSubscriptionManager(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            SubscriptionCodesFragmentInjector.injectActivationEventSource(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            SubscriptionCodesFragmentInjector.injectSubscriptionCodeStore(fragment,
                    KioskComponentImpl.this.subscriptionCodeServiceProvider.get());
            SubscriptionCodesFragmentInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            return fragment;
        }

        /**
         * All five fragment-specific fields come from memoized root providers.
         */
        private KioskSubscriptionsFragment injectSubscriptionsFragment(KioskSubscriptionsFragment fragment) {
            KioskFragmentMembersInjector.injectService(fragment,
                    KioskComponentImpl.this.fragmentHelperProvider.get());
            KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            ManageSubscriptionsMembersInjector.injectImageUrlFactory(fragment,
                    KioskComponentImpl.this.requestParametersProvider.get());
            ManageSubscriptionsMembersInjector.injectBillingManager(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            ManageSubscriptionsMembersInjector.injectConnectivityMonitor(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            ManageSubscriptionsMembersInjector.injectSubscriptionRepository(fragment,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            ManageSubscriptionsMembersInjector.injectIssueRepository(fragment,
                    KioskComponentImpl.this.kioskRepositoryProvider.get());
            return fragment;
        }

        /**
         * Both dialogs receive only the memoized kiosk presenter.
         */
        private KioskLoadFailedDialog injectKioskLoadFailedDialog(KioskLoadFailedDialog dialog) {
            PresenterInjector.injectPresenter(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            return dialog;
        }

        private KioskIssueNotFoundDialog injectKioskIssueNotFoundDialog(KioskIssueNotFoundDialog dialog) {
            KioskDialogMembersInjector.injectPresenter(dialog,
                    KioskComponentImpl.this.kioskControllerProvider.get());
            return dialog;
        }

        /**
         * Sets the base-class fields first and then this fragment's own; it is the only fragment
         * here that skips the common two-field start and gets its view model factory through its
         * own injector instead.
         */
        private PurpleKioskFragment injectPurpleKioskFragment(PurpleKioskFragment fragment) {
            BasePurpleKioskFragmentMembersInjector.setTimeProvider(fragment,
                    KioskComponentImpl.this.issueActionsHost());
            BasePurpleKioskFragmentMembersInjector.setSessionHost(fragment, KioskComponentImpl.this.issueStore());
            BasePurpleKioskFragmentMembersInjector.setAppNavigator(fragment, KioskComponentImpl.this.settingsStore());
            BasePurpleKioskFragmentMembersInjector.setConnectivityHelper(fragment,
                    KioskComponentImpl.this.connectivityMonitorProvider.get());
            BasePurpleKioskFragmentMembersInjector.setNetworkState(fragment,
                    KioskComponentImpl.this.persistentDataServiceProvider.get());
            BasePurpleKioskFragmentMembersInjector.setAppLauncher(fragment, KioskComponentImpl.this.byteCache());
            BasePurpleKioskFragmentMembersInjector.setMenuManager(fragment,
                    KioskComponentImpl.this.appMenuController());
            BasePurpleKioskFragmentMembersInjector.setActionUrlManager(fragment,
                    KioskComponentImpl.this.actionUrlManager());
            BasePurpleKioskFragmentMembersInjector.setIssueStore(fragment,
                    KioskComponentImpl.this.purchaseServiceProvider.get());
            BasePurpleKioskFragmentMembersInjector.setSettings(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            BasePurpleKioskFragmentMembersInjector.setEntitlementManager(fragment,
                    KioskComponentImpl.this.entitlementManagerProvider.get());
            BasePurpleKioskFragmentMembersInjector.setAccountManager(fragment,
                    KioskComponentImpl.this.metadataProvider());
            // The download queue is the one memoized by this activity component, so fragments of
            // the same activity share it.
            PurpleKioskFragmentInjector.injectDownloadQueue(fragment, activityNavigatorProvider.get());
            PurpleKioskFragmentInjector.injectKioskRepository(fragment,
                    KioskComponentImpl.this.appDependencies());
            PurpleKioskFragmentInjector.injectIssueSource(fragment,
                    KioskComponentImpl.this.kioskStateHolderProvider.get());
            PurpleKioskFragmentInjector.injectAccessManager(fragment, KioskComponentImpl.this.fileWatcher());
            PurpleKioskFragmentInjector.injectKioskDownloader(fragment, KioskComponentImpl.this.fontManager());
            PurpleKioskFragmentInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
            PurpleKioskFragmentInjector.injectConfigManager(fragment,
                    KioskComponentImpl.this.stringResolver());
            PurpleKioskFragmentInjector.injectKioskConfigurationManager(fragment,
                    KioskComponentImpl.this.kioskConfigurationProvider.get());
            // Receives the presenter provider, not the presenter, so the fragment decides when the
            // memoized presenter is resolved.
            PurpleKioskFragmentInjector.injectPurpleKioskManagerProvider(fragment,
                    KioskComponentImpl.this.kioskControllerProvider);
            return fragment;
        }

        /**
         * Not memoized at either level; each call goes back to the root accessor and
         * ApplicationComponents.
         */
        @Override
        public IssueListener issueListener() {
            return KioskComponentImpl.this.issueListener();
        }

        @Override
        public void inject(KioskPublicationIssuesFragment fragment) {
            injectKioskIssueDetailFragment(fragment);
        }

        @Override
        public void inject(NewVersionDialogFragment dialog) {
            injectIssueActionsDialogFragment(dialog);
        }

        @Override
        public void inject(PurpleKioskFragment fragment) {
            injectPurpleKioskFragment(fragment);
        }

        @Override
        public void injectManageSubscriptionsFragment(ManageSubscriptionsFragment fragment) {
            injectAccountSettingsFragment(fragment);
        }

        @Override
        public void injectChannelFeedFragment(ChannelFeedFragment fragment) {
            injectReaderFragment(fragment);
        }

        @Override
        public void inject(EntitlementFragment fragment) {
            injectEntitlementFragment(fragment);
        }

        /**
         * Each builder method at this level returns a new builder; the subcomponents it builds see
         * this activity component's view model providers and the root's providers.
         */
        @Override
        public EntitlementComponent.Builder entitlementBuilder() {
            return new EntitlementSubcomponentBuilder();
        }

        @Override
        public KioskActionHandler.Builder kioskActionHandlerBuilder() {
            // Qualified with KioskSubcomponentImpl only to name the nested type; each call returns
            // a new, empty builder.
            return new KioskSubcomponentImpl.ReaderPageSubcomponentBuilder();
        }

        @Override
        public void inject(KioskIssueNotFoundDialog dialog) {
            injectKioskIssueNotFoundDialog(dialog);
        }

        @Override
        public void injectIssueDeleteDialog(IssueDeleteDialogFragment dialog) {
            injectIssueDeleteDialogFragment(dialog);
        }

        @Override
        public AppComponent.Builder getAppComponentBuilder() {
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

        /**
         * Exposes the root's single memoized configuration to callers of this component.
         */
        @Override
        public KioskConfiguration kioskConfiguration() {
            return KioskComponentImpl.this.kioskConfigurationProvider.get();
        }

        @Override
        public void injectPaymentOptions(PaymentOptionsFragment fragment) {
            injectIssueListFragment(fragment);
        }

        @Override
        public EntitlementListener.Builder entitlementListenerBuilder() {
            return new EntitlementLoginSubcomponentBuilder();
        }

        @Override
        public void injectKioskSubscriptionsFragment(KioskSubscriptionsFragment fragment) {
            injectSubscriptionsFragment(fragment);
        }

        @Override
        public void inject(SubscriptionCodesFragment fragment) {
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
        public IssueContentComponent.Builder issueContentComponentBuilder() {
            return new SearchSubcomponentBuilder();
        }

        @Override
        public void injectIssueInfoView(KioskIssueInfoView view) {
            injectKioskIssueInfoView(view);
        }

        @Override
        public PreviewComponent.Builder previewBuilder() {
            return new PreviewSubcomponentBuilder();
        }

        @Override
        public void inject(ExternalStorageFoundDialogFragment dialog) {
            injectExternalStorageFoundDialogFragment(dialog);
        }

        @Override
        public void injectSubscriptionsWebFragment(KioskSubscriptionsWebFragment fragment) {
            injectAccountFragment(fragment);
        }

        /**
         * Private; only KioskSubcomponentBuilder.build() calls it, after checking that both the
         * activity and the module are set.
         */
        private KioskSubcomponentImpl(KioskNavigationModule module, Activity activity) {
            initialize(module, activity);
        }

        @Override
        public void injectKioskIssuePreviewActivity(KioskIssuePreviewActivity activity) {}

        /**
         * Preview subcomponent for one issue id; it adds a preview presenter to the two view
         * models of its parent level.
         */
        private final class PreviewSubcomponentImpl implements PreviewComponent {
            /**
             * Wraps the builder's id so the presenter factory can take it like any other
             * dependency.
             */
            private Provider<String> idProvider;
            private Provider<PreviewPresenter> previewViewModelProvider;

            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
                // Three entries: the parent's two providers plus the preview presenter, so
                // fragments injected here can create any of the three.
                return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                        SubscriptionsViewModel.class, (Provider) KioskSubcomponentImpl.this.accountViewModelProvider,
                        KioskIssueListViewModel.class, (Provider) KioskSubcomponentImpl.this.kioskViewModelProvider,
                        PreviewPresenter.class, (Provider) previewViewModelProvider);
            }

            private ViewModelCreatorFactory viewModelCreatorFactory() {
                return new ViewModelCreatorFactory(viewModelMap());
            }

            /**
             * InstanceFactory.create rejects a null id; the builder has already checked it.
             */
            private void initialize(String id) {
                idProvider = InstanceFactory.create(id);
                // Not memoized: each get() creates a new presenter for the same id from the root's
                // presenter, BillingClient and issue store.
                previewViewModelProvider = PreviewPresenterFactory.create(idProvider,
                        KioskComponentImpl.this.kioskControllerProvider,
                        KioskComponentImpl.this.purchaseServiceProvider, KioskComponentImpl.this.issueStoreProvider);
            }

            /**
             * Uses this subcomponent's factory, not the parent's, so the fragment can obtain the
             * preview presenter.
             */
            private KioskIssuePreviewFragment injectKioskIssuePreviewFragment(KioskIssuePreviewFragment fragment) {
                KioskFragmentMembersInjector.injectService(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
                PreviewInjector.injectPreferences(fragment,
                        KioskComponentImpl.this.issueStore());
                PreviewInjector.injectKioskContext(fragment,
                        KioskComponentImpl.this.appDependencies());
                PreviewInjector.injectConnectivity(fragment,
                        KioskComponentImpl.this.connectivityMonitorProvider.get());
                PreviewInjector.injectSessionStore(fragment,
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

        /**
         * Requires an id; setId throws NullPointerException on null, and build() throws
         * IllegalStateException if setId was never called.
         */
        private final class PreviewSubcomponentBuilder implements PreviewComponent.Builder {
            private String id;

            @Override
            public PreviewComponent build() {
                Preconditions.checkBuilderRequirement(id, String.class);
                return new PreviewSubcomponentImpl(id);
            }

            public PreviewSubcomponentBuilder setId(String id) {
                Preconditions.checkNotNull(id);
                this.id = id;
                return this;
            }
        }

        /**
         * Search subcomponent for one issue, with an optional content URL; it adds a search view
         * model to the parent's two.
         */
        private final class SearchSubcomponentImpl implements IssueContentComponent {
            private Provider<String> issueIdProvider;
            /**
             * Holds the builder's content URL, which may be null.
             */
            private Provider<String> contentUrlProvider;
            private Provider<SearchViewModel> searchViewModelProvider;

            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
                return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                        SubscriptionsViewModel.class, (Provider) KioskSubcomponentImpl.this.accountViewModelProvider,
                        KioskIssueListViewModel.class, (Provider) KioskSubcomponentImpl.this.kioskViewModelProvider,
                        SearchViewModel.class, (Provider) searchViewModelProvider);
            }

            private ViewModelCreatorFactory viewModelCreatorFactory() {
                return new ViewModelCreatorFactory(viewModelMap());
            }

            private void initialize(String issueId, String contentUrl) {
                // The issue id must be non-null, while the content URL goes through
                // createNullable, so a null URL reaches the view model unchanged.
                issueIdProvider = InstanceFactory.create(issueId);
                contentUrlProvider = InstanceFactory.createNullable(contentUrl);
                // Not memoized; each get() builds a search view model from the two ids plus six
                // root providers, including the search API, which only this view model reads.
                searchViewModelProvider = SearchProvider.create(issueIdProvider, contentUrlProvider,
                        KioskComponentImpl.this.connectivityMonitorProvider,
                        KioskComponentImpl.this.kioskConfigurationProvider, KioskComponentImpl.this.searchApiProvider,
                        KioskComponentImpl.this.kioskControllerProvider,
                        KioskComponentImpl.this.kioskRepositoryProvider,
                        KioskComponentImpl.this.purchaseServiceProvider);
            }

            private KioskSearchFragment injectSearchFragment(KioskSearchFragment fragment) {
                KioskFragmentMembersInjector.injectService(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
                // Fully qualified because the search package's injector shares its simple name
                // with this package's base-class injector used just above.
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectDependencies(fragment,
                        KioskComponentImpl.this.kioskControllerProvider.get());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectIssueContentManager(fragment, KioskComponentImpl.this.issueStore());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectKioskContext(fragment,
                        KioskComponentImpl.this.appDependencies());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectKioskPurchasesManager(fragment,
                        KioskComponentImpl.this.purchaseServiceProvider.get());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectKioskFragmentFactory(fragment,
                        KioskComponentImpl.this.kioskStateHolderProvider.get());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectAppMenuManager(fragment,
                        KioskComponentImpl.this.appMenuController());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectKioskConfigurationManager(fragment,
                        KioskComponentImpl.this.kioskConfigurationProvider.get());
                com.raltalor.purple.android.kiosk.purple.search.KioskFragmentMembersInjector.injectDownloadableIssueService(fragment,
                        KioskComponentImpl.this.issueApiProvider.get());
                return fragment;
            }

            @Override
            public void inject(KioskSearchFragment fragment) {
                injectSearchFragment(fragment);
            }

            private SearchSubcomponentImpl(String issueId, String contentUrl) {
                initialize(issueId, contentUrl);
            }
        }

        /**
         * Only the issue id is required; a builder without setContentUrl builds a component with a
         * null content URL.
         */
        private final class SearchSubcomponentBuilder implements IssueContentComponent.Builder {
            private String issueId;
            private String contentUrl;

            @Override
            public IssueContentComponent build() {
                Preconditions.checkBuilderRequirement(issueId, String.class);
                return new SearchSubcomponentImpl(issueId, contentUrl);
            }

            /**
             * No null check, unlike setIssueId, since the content URL is optional.
             */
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

        /**
         * Channel page subcomponent holding the adapter module given to its builder.
         */
        private final class ReaderPageSubcomponentImpl implements KioskActionHandler {
            private final KioskChannelAdapterFactory module;

            /**
             * Not cached: each call builds a new adapter from the module, request parameters, bus,
             * font manager, BillingClient and the parent's memoized reader configuration.
             */
            private ChannelArticlesAdapter readerPageController() {
                return ChannelAdapterProvider.provideAdapter(module,
                        KioskComponentImpl.this.requestParametersProvider.get(),
                        KioskComponentImpl.this.fragmentHelperProvider.get(), KioskComponentImpl.this.fontManager(),
                        KioskComponentImpl.this.purchaseServiceProvider.get(),
                        KioskSubcomponentImpl.this.readerConfigurationProvider.get());
            }

            /**
             * Uses the parent level's view model factory, so only the two parent view models are
             * available here.
             */
            private KioskChannelFragment injectReaderPageFragment(KioskChannelFragment fragment) {
                KioskFragmentMembersInjector.injectService(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                KioskFragmentMembersInjector.injectViewModelFactory(fragment,
                        KioskSubcomponentImpl.this.viewModelCreatorFactory());
                KioskChannelFragmentMembersInjector.injectKioskPresenter(fragment,
                        KioskComponentImpl.this.kioskControllerProvider.get());
                KioskChannelFragmentMembersInjector.injectPublicationRepository(fragment,
                        KioskComponentImpl.this.kioskRepositoryProvider.get());
                KioskChannelFragmentMembersInjector.injectChannelAdapter(fragment, readerPageController());
                return fragment;
            }

            @Override
            public void handle(KioskChannelFragment fragment) {
                injectReaderPageFragment(fragment);
            }

            private ReaderPageSubcomponentImpl(KioskChannelAdapterFactory module) {
                this.module = module;
            }
        }

        /**
         * Both setInput and setModule store the module; build() throws if neither was called.
         */
        private final class ReaderPageSubcomponentBuilder implements KioskActionHandler.Builder {
            private KioskChannelAdapterFactory module;

            /**
             * Delegates to setModule so the null check runs on this path too.
             */
            @Override
            public KioskActionHandler.Builder setInput(KioskChannelAdapterFactory module) {
                setModule(module);
                return this;
            }

            @Override
            public KioskActionHandler build() {
                Preconditions.checkBuilderRequirement(module, KioskChannelAdapterFactory.class);
                return new ReaderPageSubcomponentImpl(module);
            }

            public KioskSubcomponentImpl.ReaderPageSubcomponentBuilder setModule(KioskChannelAdapterFactory module) {
                Preconditions.checkNotNull(module);
                this.module = module;
                return this;
            }
        }

        /**
         * Entitlement login subcomponent; it adds a login view model, built with the chosen login
         * mode, to the parent's two.
         */
        private final class EntitlementSubcomponentImpl implements EntitlementComponent {
            private Provider<LoginMode> loginModeProvider;
            private Provider<EntitlementLoginViewModel> entitlementViewModelProvider;

            @SuppressWarnings({"unchecked", "rawtypes"})
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
                return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                        SubscriptionsViewModel.class, (Provider) KioskSubcomponentImpl.this.accountViewModelProvider,
                        KioskIssueListViewModel.class, (Provider) KioskSubcomponentImpl.this.kioskViewModelProvider,
                        EntitlementLoginViewModel.class, (Provider) entitlementViewModelProvider);
            }

            private ViewModelCreatorFactory viewModelCreatorFactory() {
                return new ViewModelCreatorFactory(viewModelMap());
            }

            /**
             * The login mode is wrapped so the view model factory can take it as a dependency;
             * InstanceFactory.create rejects null, which the builder has already ruled out.
             */
            private void initialize(EntitlementLoginFragment2 fragment, LoginMode mode) {
                loginModeProvider = InstanceFactory.create(mode);
                // Not memoized; each get() creates a view model from the configuration, metadata
                // provider, actions host, entitlement manager and login mode.
                entitlementViewModelProvider = EntitlementFactory.create(
                        KioskComponentImpl.this.kioskConfigurationProvider,
                        KioskComponentImpl.this.metadataProviderProvider,
                        KioskComponentImpl.this.issueActionsHostProvider,
                        KioskComponentImpl.this.entitlementManagerProvider, loginModeProvider);
            }

            /**
             * Receives the builder's context directly, plus a view model factory that can create
             * the login view model.
             */
            private EntitlementLoginFragment2 injectEntitlementDialogFragment(EntitlementLoginFragment2 fragment) {
                KioskFragmentMembersInjector.injectService(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                KioskFragmentMembersInjector.injectViewModelFactory(fragment, viewModelCreatorFactory());
                EntitlementFragmentMembersInjector.injectActionUrlManager(fragment,
                        KioskComponentImpl.this.actionUrlManager());
                EntitlementFragmentMembersInjector.injectMenu(fragment,
                        KioskComponentImpl.this.appMenuController());
                EntitlementFragmentMembersInjector.injectKioskContext(fragment,
                        KioskComponentImpl.this.kioskContext);
                return fragment;
            }

            @Override
            public void applyEntitlement(EntitlementLoginFragment2 fragment) {
                injectEntitlementDialogFragment(fragment);
            }

            private EntitlementSubcomponentImpl(EntitlementLoginFragment2 fragment, LoginMode mode) {
                initialize(fragment, mode);
            }
        }

        /**
         * Both the fragment and the login mode are required; build() checks the fragment first,
         * then the mode.
         */
        private final class EntitlementSubcomponentBuilder implements EntitlementComponent.Builder {
            private EntitlementLoginFragment2 fragment;
            private LoginMode loginMode;

            /**
             * Routes through setFragment so the null check applies.
             */
            @Override
            public EntitlementComponent.Builder entitlement(EntitlementLoginFragment2 fragment) {
                setFragment(fragment);
                return this;
            }

            @Override
            public EntitlementComponent build() {
                Preconditions.checkBuilderRequirement(fragment, EntitlementLoginFragment2.class);
                Preconditions.checkBuilderRequirement(loginMode, LoginMode.class);
                return new EntitlementSubcomponentImpl(fragment, loginMode);
            }

            /**
             * Routes through setLoginMode so the null check applies.
             */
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

            public EntitlementSubcomponentBuilder setFragment(EntitlementLoginFragment2 fragment) {
                Preconditions.checkNotNull(fragment);
                this.fragment = fragment;
                return this;
            }
        }

        /**
         * Login subcomponent whose only own provider is the login presenter; it reuses the parent
         * level's view model factory.
         */
        private final class EntitlementLoginSubcomponentImpl implements EntitlementListener {
            private Provider<EntitlementLoginPresenter> loginPresenterProvider;

            private void initialize(LoginPresenterProvider module) {
                // Not memoized; each get() runs LoginPresenterFactory again over the module and
                // nine root providers.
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
                KioskFragmentMembersInjector.injectService(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                KioskFragmentMembersInjector.injectViewModelFactory(fragment,
                        KioskSubcomponentImpl.this.viewModelCreatorFactory());
                // Receives the presenter provider, so the fragment decides when and how often a
                // presenter is created.
                EntitlementPresenterMembersInjector.injectPresenterProvider(fragment, loginPresenterProvider);
                EntitlementPresenterMembersInjector.injectMenu(fragment,
                        KioskComponentImpl.this.appMenuController());
                return fragment;
            }

            @Override
            public void onEntitlementChanged(EntitlementLoginFragment fragment) {
                injectEntitlementLoginFragment(fragment);
            }

            private EntitlementLoginSubcomponentImpl(LoginPresenterProvider module) {
                initialize(module);
            }
        }

        /**
         * Requires the presenter module; setSource delegates to setModule so the null check runs
         * on both paths.
         */
        private final class EntitlementLoginSubcomponentBuilder implements EntitlementListener.Builder {
            private LoginPresenterProvider module;

            @Override
            public EntitlementListener.Builder setSource(LoginPresenterProvider module) {
                setModule(module);
                return this;
            }

            @Override
            public EntitlementListener build() {
                Preconditions.checkBuilderRequirement(module, LoginPresenterProvider.class);
                return new EntitlementLoginSubcomponentImpl(module);
            }

            public EntitlementLoginSubcomponentBuilder setModule(LoginPresenterProvider module) {
                Preconditions.checkNotNull(module);
                this.module = module;
                return this;
            }
        }

        /**
         * Story subcomponent holding only the storytelling module; it creates its objects on
         * demand.
         */
        private final class StorySubcomponentImpl implements AppComponent {
            private final IssueStorytellingFactory module;

            /**
             * Not cached: the promo fragment injection and each engine build make separate calls,
             * both over the issue store derived at that moment.
             */
            private FileStore resourceLoader() {
                return StorytellingConfigFactory.provideStorytellingConfig(module, KioskComponentImpl.this.issueStore());
            }

            private PromoFragment injectPromoFragment(PromoFragment fragment) {
                KioskFragmentMembersInjector.injectService(fragment,
                        KioskComponentImpl.this.fragmentHelperProvider.get());
                KioskFragmentMembersInjector.injectViewModelFactory(fragment,
                        KioskSubcomponentImpl.this.viewModelCreatorFactory());
                PromoFragment_MembersInjector.injectKioskRouter(fragment,
                        KioskComponentImpl.this.kioskControllerProvider.get());
                PromoFragment_MembersInjector.injectTracker(fragment,
                        KioskComponentImpl.this.kioskConfigurationProvider.get());
                PromoFragment_MembersInjector.injectIssueManager(fragment, KioskComponentImpl.this.issueStore());
                PromoFragment_MembersInjector.injectConnectivityMonitor(fragment,
                        KioskComponentImpl.this.connectivityMonitorProvider.get());
                PromoFragment_MembersInjector.injectKioskHost(fragment, KioskComponentImpl.this.appDependencies());
                // The storytelling factory also comes from the module, built anew for each
                // injected fragment.
                PromoFragment_MembersInjector.injectStorytellingFactory(fragment,
                        StorytellingFactoryProvider.provideStorytellingFactory(module));
                PromoFragment_MembersInjector.injectContentRepository(fragment, KioskComponentImpl.this.contentManager());
                PromoFragment_MembersInjector.injectActionUrlManager(fragment,
                        KioskComponentImpl.this.actionUrlManager());
                PromoFragment_MembersInjector.injectStorytellingConfig(fragment, resourceLoader());
                PromoFragment_MembersInjector.injectPromoSource(fragment,
                        KioskComponentImpl.this.kioskRepositoryProvider.get());
                return fragment;
            }

            /**
             * Not cached; each call re-reads the metadata provider from ApplicationComponents.
             */
            @Override
            public MetadataProvider getKioskSubcomponent() {
                return KioskComponentImpl.this.metadataProvider();
            }

            /**
             * Builds a new engine config on each call from the module, the Application held by the
             * root, a new resource loader, reachability from the module and ApplicationComponents.
             */
            @Override
            public EngineConfig getStorytellingEngine() {
                return StorytellingEngineFactory.provideStorytellingEngine(module,
                        KioskComponentImpl.this.application, resourceLoader(),
                        ReachabilityFactory.provideReachability(module),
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

        /**
         * Requires the storytelling module; withModule delegates to setModule so the null check
         * applies on both paths.
         */
        private final class StorySubcomponentBuilder implements AppComponent.Builder {
            private IssueStorytellingFactory module;

            @Override
            public AppComponent.Builder withModule(IssueStorytellingFactory module) {
                setModule(module);
                return this;
            }

            @Override
            public AppComponent build() {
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

    /**
     * Builds one activity-level component; both the activity and the navigation module must be set
     * before build().
     */
    private final class KioskSubcomponentBuilder implements KioskComponent.Builder {
        private Activity activity;
        private KioskNavigationModule module;

        @Override
        public KioskComponent.Builder activity(Activity activity) {
            setActivity(activity);
            return this;
        }

        @Override
        public KioskComponent build() {
            // Checks the activity first, so a builder missing both reports the activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(module, KioskNavigationModule.class);
            return new KioskSubcomponentImpl(module, activity);
        }

        @Override
        public KioskComponent.Builder navigationModule(KioskNavigationModule module) {
            setModule(module);
            return this;
        }

        public KioskSubcomponentBuilder setActivity(Activity activity) {
            Preconditions.checkNotNull(activity);
            this.activity = activity;
            return this;
        }

        public KioskSubcomponentBuilder setModule(KioskNavigationModule module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }
    }

    /**
     * Static, unlike the subcomponent builders, because it runs before any component exists.
     */
    private static final class KioskComponentBuilder implements KioskAppComponent.Builder {
        private Application application;
        private PurpleKioskContext kioskContext;

        @Override
        public KioskAppComponent.Builder application(Application application) {
            setApplication(application);
            return this;
        }

        @Override
        public KioskAppComponent build() {
            // Checks the Application first, then the context; each missing input throws
            // IllegalStateException naming its type.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(kioskContext, PurpleKioskContext.class);
            // Each build() creates new module instances and a new component, so two builds give
            // two independent graphs with separate singletons.
            return new KioskComponentImpl(new PurchasesModule(), new KioskStateModule(), new KioskProviderModule(),
                    application, kioskContext);
        }

        @Override
        public KioskAppComponent.Builder kioskContext(PurpleKioskContext context) {
            setKioskContext(context);
            return this;
        }

        /**
         * Setters reject null at once, so build() can fail only when a setter was never called.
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
