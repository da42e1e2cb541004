/*
 * Builds the kiosk's networking, storage and repository objects through static methods that take
 * all their dependencies as parameters. Requests pass through an OkHttpClient whose interceptors
 * are stacked in a fixed order, then through Retrofit instances that differ only in their
 * converters, and both the base URL and the GraphQL URL come from the configured base URL. Several
 * methods choose an implementation from KioskConfiguration.isConfigEnabled() or from a boolean
 * resource, and call get() only on the chosen Provider. Some methods throw when that flag is set.
 * Most of the rest hand out an object that ApplicationComponents already holds, or return their
 * argument under a narrower interface type.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.DefaultParamsInterceptor;
import com.raltalor.purple.android.app.purple.FeatureFlagIds;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSyncManager;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskUpdater;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.catalog.db.Migration1To2;
import com.raltalor.purple.android.catalog.db.Migration2To3;
import com.raltalor.purple.android.catalog.db.Migration3To4;
import com.raltalor.purple.android.catalog.db.Migration4To5;
import com.raltalor.purple.android.catalog.db.Migration5To6;
import com.raltalor.purple.android.catalog.db.Migration6To7;
import com.raltalor.purple.android.catalog.db.Migration7To8;
import com.raltalor.purple.android.catalog.db.Migration8To9;
import com.raltalor.purple.android.catalog.db.Migration9To10;
import com.raltalor.purple.android.catalog.db.Migration10To11;
import com.raltalor.purple.android.catalog.db.Migration11To12;
import com.raltalor.purple.android.catalog.db.Migration12To13;
import com.raltalor.purple.android.catalog.db.Migration13To14;
import com.raltalor.purple.android.catalog.db.Migration14To15;
import com.raltalor.purple.android.catalog.db.Migration15To16;
import com.raltalor.purple.android.catalog.db.Migration16To17;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.db.catalog.CatalogMigrationV1ToV2;
import com.raltalor.purple.android.catalog.graphql.ApolloQueryProvider;
import com.raltalor.purple.android.catalog.graphql.CatalogQueryApi;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalog.graphql.GraphqlClientFactory;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.commons.network.TrafficStatsSocketFactory;
import com.raltalor.purple.android.commons.network.UserAgentInterceptor;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.RequestFactory;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.kiosk.purple.IssueCleanupManager;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.api.KioskConverterFactory;
import com.raltalor.purple.android.kiosk.purple.entitlement.AuthorizationInterceptor;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI;
import com.raltalor.purple.android.kiosk.purple.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.NullOnEmptyConverterFactory;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;
import com.raltalor.purple.android.kiosk.purple.service.SearchQueryInterceptor;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.migration.SecureDataService;
import com.raltalor.purple.android.migration.SecurePreferencesDataService;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;
import com.raltalor.purple.android.plugin.PluginRegistry;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The class is abstract and every method is static, so it cannot be instantiated directly; callers
 * such as KioskRetrofitFactory and StorefrontRetrofitFactory call its methods by class name.
 */
abstract public class KioskModule {

    static {
        // The logger instance is requested but not kept.
        LoggerFactory.getLogger(KioskModule.class);
    }

    /**
     * Every Retrofit builder in this class sets validateEagerly, so when one of them is passed in,
     * each annotated method of KioskAPI is checked during this create() call and a malformed
     * endpoint fails here rather than on its first request.
     */
    public static KioskAPI provideKioskApi(final Retrofit kioskRetrofit) {
        return kioskRetrofit.create(KioskAPI.class);
    }

    public static KioskDatabase provideKioskDatabase(final Application application) {
        // Room opens "kiosk.db" on first access, not at build(), so any schema migration runs on
        // the first query rather than in this method.
        final RoomDatabase.Builder<KioskDatabase> builder = Room.databaseBuilder(application, KioskDatabase.class, "kiosk.db");
        // Sixteen steps chain schema versions 1 through 17, and Room runs them in sequence; a
        // device at version 3 runs 3→4 and each later step up to 16→17. Without a complete path
        // from the stored version, Room throws when the database is opened.
        builder.addMigrations(Migration1To2.INSTANCE
            , Migration2To3.INSTANCE
            , Migration3To4.INSTANCE
            , Migration4To5.INSTANCE
            , Migration5To6.INSTANCE
            , Migration6To7.INSTANCE
            , Migration7To8.INSTANCE
            , Migration8To9.INSTANCE
            , Migration9To10.INSTANCE
            , Migration10To11.INSTANCE
            , Migration11To12.INSTANCE
            , Migration12To13.INSTANCE
            , Migration13To14.INSTANCE
            , Migration14To15.INSTANCE
            , Migration15To16.INSTANCE
            , Migration16To17.INSTANCE);
        return builder.build();
    }

    /**
     * When the configuration flag is true this returns PurpleKioskController, and when it is false
     * it returns KioskPresenter. Only the chosen Provider's get() is called, so the other object
     * is never constructed.
     */
    public static IssueActionsHost selectKioskRepository(final KioskConfiguration config, final Provider<KioskPresenter> presenterProvider, final Provider<PurpleKioskController> repositoryProvider) {
        return config.isConfigEnabled() ? repositoryProvider.get() : presenterProvider.get();
    }

    public static PurchaseStore providePurpleKioskRepository(final KioskConfiguration config, final com.raltalor.purple.android.kiosk.purple.merge.KioskRepository repository) {
        // Requesting this object under the catalog configuration throws IllegalStateException, so
        // callers may only ask for it while isConfigEnabled() is false.
        if (config.isConfigEnabled()) {
            throw new IllegalStateException("PurpleKioskRepository cannot be used with Catalog-API");
        }
        return repository;
    }

    /**
     * Returns the IssueListener held by the component. Every provide method whose only parameter
     * is ApplicationComponents follows this pattern, so the component decides whether the returned
     * object is shared.
     */
    public static IssueListener provideSessionManager(final ApplicationComponents component) {
        return component.getIssueListener();
    }

    public static HttpLoggingInterceptor provideHttpLoggingInterceptor(final KioskConfiguration config) {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // RELEASE logs nothing; every other mode, TEST included, logs request and response lines
        // with their headers but not their bodies.
        interceptor.setLevel((config.getReleaseMode() == ReleaseMode.RELEASE) ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.HEADERS);
        return interceptor;
    }

    public static OkHttpClient provideOkHttpClient(final Set<Interceptor> interceptors, final HttpLoggingInterceptor loggingInterceptor) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.socketFactory(new TrafficStatsSocketFactory());
        // Injected interceptors run in the set's iteration order. The logging interceptor goes
        // last, so the headers it prints include those added by the earlier ones; an empty set
        // leaves only logging.
        for (final Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(loggingInterceptor);
        // The connect, read and write timeouts are each 20,000 ms (20 s). The kiosk client below
        // sets none, so it keeps OkHttp's defaults.
        builder.connectTimeout(20_000, TimeUnit.MILLISECONDS);
        builder.readTimeout(20_000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20_000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    public static MetadataProvider provideAppPreferences(final ApplicationComponents applicationComponents) {
        return applicationComponents.getMetadataProvider();
    }

    public static PluginRegistry provideStorageManager(final ApplicationComponents applicationComponents) {
        return applicationComponents.getPluginRegistry();
    }

    public static RequestParameters provideNetworkClient(final Application application, final PurpleKioskContext component, final AppInitializer context, final KioskConfiguration config) {
        // Builds the shared request parameters from the app id, release mode and app version in
        // the configuration, together with the Application and the AppInitializer.
        return new RequestParameters(application, config.getAppId(), config.getReleaseMode(), config.getAppVersion(), context);
    }

    public static CatalogQueryApi provideCatalogGraphqlClient(final Application application, final KioskConfiguration config, final AppInitializer network, final EntitlementManager entitlementManager, final Provider<SubscriptionCodeSource> userTokenProvider) {
        // The GraphQL query provider gets the fixed platform "android" and a test flag that is
        // true only for ReleaseMode.TEST. It also gets the device model and OS release from Build
        // and the smallest screen width in dp, which is copied as an int here and so does not
        // follow later configuration changes.
        return new ApolloQueryProvider(config.getAppId(), config.getAppVersion(), config.getApiKey(), "android", (config.getReleaseMode() == ReleaseMode.TEST), network, Build.MODEL, Build.VERSION.RELEASE, application.getResources().getConfiguration().smallestScreenWidthDp, entitlementManager, userTokenProvider);
    }

    public static SearchAPI provideSearchApi(final Retrofit retrofit) {
        return retrofit.create(SearchAPI.class);
    }

    public static OkHttpClient provideKioskOkHttpClient(final Set<Interceptor> interceptors, final HttpLoggingInterceptor loggingInterceptor, final KioskConfiguration configuration) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.socketFactory(new TrafficStatsSocketFactory());
        // SearchQueryInterceptor is added before the injected interceptors, so it runs first and
        // they see any change it makes to the request; logging is again added last.
        builder.addInterceptor(new SearchQueryInterceptor(configuration));
        for (final Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public static Retrofit createRetrofit(final OkHttpClient client, final HttpUrl url) {
        // Gson converts bodies, and RxJava2CallAdapterFactory lets service methods return RxJava 2
        // types. validateEagerly(true) makes create() check every method of a service interface up
        // front.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(url).client(client).validateEagerly(true).build();
    }

    public static SettingsStore provideAppSettings(final ApplicationComponents applicationComponents) {
        return applicationComponents.getSettings();
    }

    public static PersistentDataService createPreferenceStore(final Resources resources, final SharedPreferences preferences) {
        // Wraps the SharedPreferences and Resources in a SharedPreferencesDataService;
        // provideFileStore builds its secure store on top of whichever PersistentDataService it is
        // given.
        return new SharedPreferencesDataService(resources, preferences);
    }

    public static ByteCache provideAppSettingsStore(final ApplicationComponents applicationComponents) {
        return applicationComponents.getByteCache();
    }

    public static SubscriptionAPI provideSubscriptionApi(final Retrofit retrofit) {
        return retrofit.create(SubscriptionAPI.class);
    }

    public static RequestFactory selectStorefront(final Application application, final Provider<PackageUrlResolver> storefront, final Provider<PackageDownloadUrlResolver> content) {
        // When this boolean resource is true the method returns PackageUrlResolver, and otherwise
        // PackageDownloadUrlResolver. Only the chosen Provider is invoked, and
        // provideCatalogStorefront reads the same flag.
        if (application.getResources().getBoolean(FeatureFlagIds.kiosk_html_storefront_enabled)) {
            return storefront.get();
        }
        return content.get();
    }

    public static Interceptor provideUserAgentInterceptor() {
        final String versionName = "6.2.8";
        return UserAgentInterceptor.create("PK Android", versionName);
    }

    public static MenuItemsHolder provideAppState(final ApplicationComponents applicationComponents) {
        return applicationComponents.getMenuItemsHolder();
    }

    public static Retrofit provideJsonRetrofit(final OkHttpClient client, final HttpUrl url) {
        // This is the same as createRetrofit except that bodies go through KioskConverterFactory
        // instead of Gson, so services created from this instance depend on that converter.
        // StorefrontRetrofitFactory delegates here.
        return new Retrofit.Builder().addConverterFactory(new KioskConverterFactory()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(url).client(client).validateEagerly(true).build();
    }

    public static ActionUrlManager provideActionUrlManager(final ApplicationComponents applicationComponents) {
        return applicationComponents.getActionUrlManager();
    }

    public static SecureDataService provideFileStore(final Application application, final PersistentDataService dataService) {
        // The secure store is built on the application context rather than on the Application
        // object itself, and it wraps the given PersistentDataService.
        final Context applicationContext = application.getApplicationContext();
        return new SecurePreferencesDataService(applicationContext, dataService);
    }

    public static ViewStateSource provideAccountManager(final ApplicationComponents applicationComponents) {
        return applicationComponents.getViewStateSource();
    }

    public static AppMenuController provideMenuManager(final ApplicationComponents applicationComponents) {
        return applicationComponents.getAppMenuController();
    }

    public static FontManager provideEventBus(final ApplicationComponents applicationComponents) {
        return applicationComponents.getFontManager();
    }

    public static PageStateRepository provideNavigationState(final ApplicationComponents applicationComponents) {
        return applicationComponents.getPageStateRepository();
    }

    public static CatalogDatabase provideCatalogDatabase(final Application application) {
        final RoomDatabase.Builder<CatalogDatabase> builder = Room.databaseBuilder(application, CatalogDatabase.class, "catalog.db");
        // "catalog.db" is a separate file with its own schema versions, and it registers only the
        // 1→2 step.
        builder.addMigrations(CatalogMigrationV1ToV2.INSTANCE);
        return builder.build();
    }

    public static com.raltalor.purple.android.catalogcategories.KioskRepository provideCatalogStore(final Provider<KioskCatalog> provider) {
        return provider.get();
    }

    public static CatalogSynchronizer provideCatalogStorefront(final Application application, final Provider<CatalogSyncManager> content, final Provider<KioskUpdater> storefront) {
        // This reads the same resource flag as selectStorefront; true returns the
        // CatalogSyncManager and false returns the KioskUpdater.
        if (application.getResources().getBoolean(FeatureFlagIds.kiosk_html_storefront_enabled)) {
            return content.get();
        }
        return storefront.get();
    }

    public static AppSettings provideConfigManager(final ApplicationComponents applicationComponents) {
        return applicationComponents.getAppSettings();
    }

    public static ConnectivityMonitor provideConnectivityService(final ConnectivityManager connectionManager, final Context context) {
        // The constructor takes the context first and the manager second, the reverse of this
        // method's parameter order.
        return new ConnectivityServiceImpl(context, connectionManager);
    }

    public static ContentManager provideContentManager(final ApplicationComponents applicationComponents) {
        return applicationComponents.getContentManager();
    }

    public static KioskCatalog provideCatalogRepository(final KioskConfiguration config, final PurchaseStore repository) {
        // Like providePurpleKioskRepository, this throws IllegalStateException under the catalog
        // configuration; otherwise it wraps the given PurchaseStore in a new KioskCatalog on each
        // call.
        if (config.isConfigEnabled()) {
            throw new IllegalStateException("CatalogRepository not available in Catalog-API");
        }
        return new KioskCatalog(repository);
    }

    public static Interceptor provideAuthInterceptor(final RequestParameters requestParameters) {
        return new DefaultParamsInterceptor(requestParameters);
    }

    public static AppInitializer provideNetworkState(final ApplicationComponents applicationComponents) {
        return applicationComponents.getAppInitializer();
    }

    public static IssueApi selectRepository(final KioskConfiguration config, final Provider<CatalogDownloadableIssueService> catalogServiceProvider, final Provider<com.raltalor.purple.android.kiosk.purple.KioskRepository> kioskRepositoryProvider) {
        // When the flag is true this returns CatalogDownloadableIssueService, and otherwise the
        // purple-package KioskRepository; only the chosen one is created.
        return config.isConfigEnabled() ? catalogServiceProvider.get() : kioskRepositoryProvider.get();
    }

    public static StringResolver provideReleaseConfig(final ApplicationComponents applicationComponents) {
        return applicationComponents.getStringResolver();
    }

    public static HttpUrl provideBaseUrl(final KioskConfiguration config) {
        final HttpUrl.Builder builder = HttpUrl.get(config.getBaseUrl()).newBuilder();
        // The empty segment gives the URL a trailing slash, so a base path of /api becomes /api/.
        // Retrofit's baseUrl rejects an HttpUrl whose path does not end in a slash, and
        // HttpUrl.get throws on a malformed base URL.
        builder.addPathSegment("");
        return builder.build();
    }

    public static EntitlementAPI provideEntitlementApi(final Retrofit entitlementRetrofit) {
        return entitlementRetrofit.create(EntitlementAPI.class);
    }

    public static Interceptor provideEntitlementInterceptor(final dagger.Lazy<EntitlementManager> userAccountSource) {
        // Passing dagger.Lazy defers creating the EntitlementManager until the interceptor first
        // calls get(), and later get() calls return that same instance.
        return new AuthorizationInterceptor(userAccountSource);
    }

    public static FileWatcher provideAnalytics(final ApplicationComponents applicationComponents) {
        return applicationComponents.getFileWatcher();
    }

    public static com.squareup.otto.Bus provideKioskEventBus() {
        // Each call creates a new Otto Bus named "KioskEventBus". Events reach only the
        // subscribers registered on the same instance, so posters and subscribers must hold the
        // same returned bus.
        return new com.squareup.otto.Bus("KioskEventBus");
    }

    public static GraphQLCatalogRepository provideCatalogGraphqlService(final Application application, final HttpUrl graphqlUrl, final CatalogQueryApi catalogQueryApi, final OkHttpClient okHttpClient, final CatalogDatabase catalogRepository, final ApplicationComponents applicationComponents) {
        // The catalog callback is passed as a method reference, so
        // applicationComponents.getIssueStore() is not called while this client is built.
        return GraphqlClientFactory.createDefaultCatalogClient(application, graphqlUrl, catalogQueryApi, catalogRepository, kotlin.LazyKt.lazy(applicationComponents::getIssueStore), okHttpClient);
    }

    public static HttpUrl provideGraphqlUrl(final KioskConfiguration config) {
        final HttpUrl.Builder builder = HttpUrl.get(config.getBaseUrl()).newBuilder();
        // The GraphQL segment is appended after the configured path, so a base path of /api yields
        // /api/graphql.
        builder.addPathSegment("graphql");
        return builder.build();
    }

    public static Retrofit provideEntitlementRetrofit(final OkHttpClient client, final HttpUrl url) {
        // Retrofit consults converter factories in the order they were added, so
        // NullOnEmptyConverterFactory gets first chance at each body and Gson handles any type it
        // declines.
        return new Retrofit.Builder().addConverterFactory(new NullOnEmptyConverterFactory()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(url).client(client).validateEagerly(true).build();
    }

    public static IssueStore bindKioskService(final PurpleIssueContentManager manager) {
        // Each bind method returns its argument unchanged under a narrower interface type.
        // PurpleKioskContext is exposed as both ApplicationComponents and BooleanStore, so both
        // types resolve to whatever instance is passed in.
        return manager;
    }

    public static IssueController bindCatalogInterface(final IssueCleanupManager component) {
        return component;
    }

    public static ApplicationComponents bindPurpleKioskComponent(final PurpleKioskContext component) {
        return component;
    }

    public static ContentSynchronizer bindSessionStore(final CleanupKioskIssuesTask task) {
        return task;
    }

    public static BooleanStore bindAppComponent(final PurpleKioskContext component) {
        return component;
    }

    public static EntitlementManager bindEntitlementManager(final PurpleEntitlementManager entitlementManager) {
        return entitlementManager;
    }
}
