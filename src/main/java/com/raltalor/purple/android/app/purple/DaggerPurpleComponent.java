/*
 * Wires the app's object graph for Dagger. The root component keeps one Provider per dependency.
 * An activity-level component and two components nested in it read those same providers, and small
 * builders check the required inputs before each level is created. The only way in is builder():
 * set the Application and the FirebaseTokenService, then call build(), and the constructor runs
 * initialize, which links every provider in dependency order. Most providers are wrapped in
 * DoubleCheck, so the first get() creates the object and later calls return that same instance for
 * the life of the root. Activities, fragments, preferences, services and receivers are then filled
 * by inject methods that hand member-injector helpers objects taken from these providers.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.about.AppInfoActivityInjector;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDeleteDialogFragment;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDeleteDialogFragmentInjector;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragmentInjector;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksViewModel;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksViewModelFactory;
import com.raltalor.purple.android.app.purple.bookmarks.DeleteAllBookmarksDialog;
import com.raltalor.purple.android.app.purple.bookmarks.DeleteAllBookmarksDialogInjector;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.config.AppConfigFactory;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManagerFactory;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailProvider;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManagerFactory;
import com.raltalor.purple.android.app.purple.kiosk.KioskActivityMembersInjector;
import com.raltalor.purple.android.app.purple.kiosk.KioskModuleProvider;
import com.raltalor.purple.android.app.purple.kiosk.KioskActivityListener;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.lifecycle.AppLifecycleTracker;
import com.raltalor.purple.android.app.purple.lifecycle.AppLifecycleTrackerFactory;
import com.raltalor.purple.android.app.purple.menu.AppMenuFragment;
import com.raltalor.purple.android.app.purple.menu.AppMenuFragment_MembersInjector;
import com.raltalor.purple.android.app.purple.menu.AppMenuViewModel;
import com.raltalor.purple.android.app.purple.menu.AppMenuViewModel_Factory;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager_Factory;
import com.raltalor.purple.android.app.purple.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.metadata.MetadataManagerProvider;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragment;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragmentInjector;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingViewModel;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingViewModelFactory;
import com.raltalor.purple.android.app.purple.presenter.PresenterActivityInjector;
import com.raltalor.purple.android.app.purple.presenter.PresenterModule;
import com.raltalor.purple.android.app.purple.presenter.PresenterProviderFactory;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.app.purple.presenter.TrackerProviderFactory;
import com.raltalor.purple.android.app.purple.push.FcmIntentService;
import com.raltalor.purple.android.app.purple.push.FcmIntentServiceMembersInjector;
import com.raltalor.purple.android.app.purple.push.FirebaseTokenService;
import com.raltalor.purple.android.app.purple.push.NotificationPushListener;
import com.raltalor.purple.android.app.purple.push.PushManagerImpl;
import com.raltalor.purple.android.app.purple.push.PushRegistrationAPI;
import com.raltalor.purple.android.app.purple.rating.RatingDialogFragment;
import com.raltalor.purple.android.app.purple.rating.RatingDialogFragmentMembersInjector;
import com.raltalor.purple.android.app.purple.rating.RatingPolicy;
import com.raltalor.purple.android.app.purple.rating.RatingPolicyFactory;
import com.raltalor.purple.android.app.purple.settings.DeleteContentDialogFragment;
import com.raltalor.purple.android.app.purple.settings.DeleteContentDialogFragmentMembersInjector;
import com.raltalor.purple.android.app.purple.settings.DeleteContentPreference;
import com.raltalor.purple.android.app.purple.settings.DeleteContentPreferenceMembersInjector;
import com.raltalor.purple.android.app.purple.settings.DeleteContentProgressDialogFragment;
import com.raltalor.purple.android.app.purple.settings.IssueCleanupIssueCountPreference;
import com.raltalor.purple.android.app.purple.settings.IssueCleanupIssueCountPreferenceMembersInjector;
import com.raltalor.purple.android.app.purple.settings.IssueCleanupPreference;
import com.raltalor.purple.android.app.purple.settings.IssueCleanupPreferenceMembersInjector;
import com.raltalor.purple.android.app.purple.settings.MoveContentDialogFragment;
import com.raltalor.purple.android.app.purple.settings.MoveContentPreference;
import com.raltalor.purple.android.app.purple.settings.MoveContentPreferenceMembersInjector;
import com.raltalor.purple.android.app.purple.settings.MoveContentProgressDialogFragment;
import com.raltalor.purple.android.app.purple.settings.MoveContentProgressDialogMembersInjector;
import com.raltalor.purple.android.app.purple.settings.MoveContentViewModel;
import com.raltalor.purple.android.app.purple.settings.MoveContentViewModel_Factory;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsFragment;
import com.raltalor.purple.android.app.purple.settings.SettingsMembersInjector;
import com.raltalor.purple.android.app.purple.settings.SettingsPreferenceDataStore;
import com.raltalor.purple.android.app.purple.settings.SettingsViewModel;
import com.raltalor.purple.android.app.purple.settings.SettingsViewModel_Factory;
import com.raltalor.purple.android.app.purple.settings.StoragePreference;
import com.raltalor.purple.android.app.purple.settings.StoragePreferenceInjector;
import com.raltalor.purple.android.app.purple.settings.TrackingPreference;
import com.raltalor.purple.android.app.purple.settings.TrackingPreferenceMembersInjector;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.purple.splash.SplashActivityMembersInjector;
import com.raltalor.purple.android.app.purple.status.AppStatusAPI;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ForceUpdateDialogFragment;
import com.raltalor.purple.android.app.purple.status.ForceUpdateDialogFragmentMembersInjector;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.purple.status.ResourceManagerFactory;
import com.raltalor.purple.android.app.purple.tracking.InstallReceiver;
import com.raltalor.purple.android.app.purple.tracking.InstallReceiverMembersInjector;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragmentMembersInjector;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformInjector;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformLoader;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformLoaderFactory;
import com.raltalor.purple.android.cmp.PrivacyManagerDialogFragment;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.di.ConnectivityManagerFactory;
import com.raltalor.purple.android.di.ContextFactory;
import com.raltalor.purple.android.di.ResourcesFactory;
import com.raltalor.purple.android.di.SharedPreferencesFactory;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.TrackingRegistry;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;

import retrofit2.Retrofit;

/**
 * Raw Provider casts, in the ResourceManagerFactory call and in the view-model map, are why
 * unchecked and rawtypes warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerPurpleComponent implements PurpleComponent {

    // Kept beside applicationProvider because contentProvided() passes it straight to
    // ContentProvidesFactory instead of going through a provider.
    private final Application application;

    // Not wrapped in DoubleCheck. It is built in initialize from contextProvider by the imported
    // di-package SharedPreferencesFactory, so this class adds no caching to it. It is a different
    // provider from sharedPreferencesProvider.
    private Provider<SharedPreferences> prefsProvider;

    // Cached PersistentDataService built from resourcesProvider and prefsProvider. The device-id,
    // status, push, user-roles, app-status, rating and onboarding wiring all take it, which makes
    // it one of the most shared objects here.
    private Provider<PersistentDataService> connectionProvider;

    // Not cached by this class; derived from contextProvider and read only by
    // connectivityProvider.
    private Provider<ConnectivityManager> connectivityManagerProvider;

    // Cached interceptor from DefaultClientFactory, and one of the two members of the
    // interceptorsProvider set.
    private Provider<Interceptor> loggingProvider;

    // Not cached by this class; derived from applicationProvider and used as the source for
    // prefsProvider and connectivityManagerProvider.
    private Provider<Context> contextProvider;

    // Cached interceptor built from networkProvider's RequestParameters, and the other member of
    // the interceptorsProvider set.
    private Provider<Interceptor> interceptorProvider;

    // SetFactory provider with two single contributions. It has no DoubleCheck wrapper, so each
    // get() asks both cached interceptor providers again and assembles a set from their values.
    private Provider<Set<Interceptor>> interceptorsProvider;

    // Cached; built from the AppConfig provider and handed to clientProvider separately from the
    // interceptor set.
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    // The single cached OkHttpClient, shared by the ResourceManager wiring and by Retrofit.
    private Provider<OkHttpClient> clientProvider;

    // Holds an HttpUrl derived from the AppConfig provider, which RetrofitFactory receives
    // together with clientProvider.
    private Provider<HttpUrl> okHttpProvider;

    // Cached Retrofit shared by the push-registration API and the app-status API, so both use the
    // same client and base URL.
    private Provider<Retrofit> retrofitProvider;

    // Cached API built from retrofitProvider; in this class only pushHandlerProvider reads it.
    private Provider<PushRegistrationAPI> pushRegistrationApiProvider;

    // Cached MetadataManager from MetadataManagerProvider.getInstance(). getCoreComponent() and
    // prefsHelperFactory both expose it as a MetadataProvider.
    private Provider<MetadataManager> storeProvider;

    // InstanceFactory around the builder's Application, so every get() returns that one object;
    // most factories in initialize take it.
    private Provider<Application> applicationProvider;

    // Not cached by this class; derived from applicationProvider and read only by
    // connectionProvider's factory.
    private Provider<Resources> resourcesProvider;

    // Cached SharedPreferences from the same-package SharedPreferencesFactory, which takes the
    // Application rather than a Context; only sessionProvider reads it.
    private Provider<SharedPreferences> sharedPreferencesProvider;

    // Cached ByteCache built over sharedPreferencesProvider. The ApplicationComponents hub and the
    // presenter context both receive it.
    private Provider<ByteCache> sessionProvider;

    // Cached Simple XML Serializer; only the menu manager's factory takes it.
    private Provider<Serializer> serializerProvider;

    // Cached menu manager; menuProvider exposes it as AppMenuController.
    private Provider<PurpleAppMenuManager> menuManagerProvider;

    // Cached bookmark database; only bookmarkStoreProvider reads it.
    private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    // Cached bookmark manager over the database and the TrackingManager. bookmarkManagerProvider
    // adapts it to PageStateRepository, while the presenter context takes it directly.
    private Provider<PurpleBookmarkManager> bookmarkStoreProvider;

    // Cached; built from connectionProvider and menuProvider. helperProvider and helperProvided()
    // wrap it as a MenuItemsHolder.
    private Provider<UserRolesManager> userRolesManagerProvider;

    // Cached AppConfig and the most widely read provider in the graph, which is why initialize
    // assigns it before any factory that takes it.
    private Provider<AppConfig> configProviderFactory;

    // Cached lifecycle tracker fed by the TrackingManager; it is exposed through
    // sessionStoreProvider.
    private Provider<AppLifecycleTracker> tracksProvider;

    // Cached dynamic config manager, injected into PurpleApplication and read through
    // configManagerProvider as a StringResolver.
    private Provider<PurpleDynamicConfigManager> dynamicConfigManagerProvider;

    // Cached status API from retrofitProvider, consumed only by appStatusProviderFactory.
    private Provider<AppStatusAPI> appStatusProvider;

    // Not cached by this class; the provider form of what getCoreComponent() returns, made by the
    // same DataSourceProvider class over storeProvider.
    private Provider<MetadataProvider> prefsHelperFactory;

    // Cached RequestParameters built from the Application, the AppConfig and lifecycleProvider.
    // interceptorProvider and the ResourceManager wiring read it.
    private Provider<RequestParameters> networkProvider;

    // Cached registry built by ConsentServiceFactory from the consent, initializer, settings and
    // view-state providers.
    private Provider<PluginRegistry> pluginRegistryProvider;

    // Cached settings manager and the first node built from the Application. tabProvider and
    // appInfoProvided() both adapt it to SettingsStore.
    private Provider<PurpleSettingsManager> userProvider;

    // Holds the FirebaseTokenService passed to the builder; InstanceFactory returns that same
    // object on every get().
    private Provider<FirebaseTokenService> pushServiceProvider;

    // Cached FontManager obtained from statusManagerProvider through StatusProvider.
    private Provider<FontManager> statusApiProvider;

    // Cached monitor over the system ConnectivityManager and the Application.
    private Provider<ConnectivityMonitor> connectivityProvider;

    // Cached ResourceManager. It depends on the whole HTTP client chain, so clientProvider must be
    // assigned before it.
    private Provider<ResourceManager> statusManagerProvider;

    // Cached; built from the Application alone and injected into most activities and several
    // fragments.
    private Provider<ActionUrlManager> actionUrlProvider;

    // Cached, from AppInitializationManagerFactory.getInstance(); PurpleApplication and
    // SplashActivity get the same instance.
    private Provider<AppInitializationManager> initManagerProvider;

    // Not cached by this class; the SettingsStore view of userProvider. appInfoProvided() produces
    // the same kind of value for direct use.
    private Provider<SettingsStore> tabProvider;

    // Cached DeviceIdProvider; lifecycleProvider wraps it as an AppInitializer.
    private Provider<DeviceIdProvider> loaderProvider;

    // Cached consent loader. consentManagerProvider is built on it, and SettingsFragment receives
    // the loader itself.
    private Provider<ConsentManagementPlatformLoader> consentPlatformProvider;

    // Cached ConsentManagementPlatform shared by the tracking manager, the plugin registry, the
    // splash activity and the privacy dialog.
    private Provider<ConsentManagementPlatform> consentManagerProvider;

    // Cached PushManagerImpl. FcmIntentService receives this concrete object, while every other
    // consumer sees it as a PushManager through pushManagerProvider.
    private Provider<PushManagerImpl> pushHandlerProvider;

    // Not cached by this class; an AppInitializer over loaderProvider. PurpleApplication receives
    // the provider itself through setPushProvider.
    private Provider<AppInitializer> lifecycleProvider;

    // Cached TrackingManager, the most widely injected object. It is built from seven providers
    // that must all be assigned before it.
    private Provider<TrackingManager> userActionProvider;

    // Cached PushManager view over pushHandlerProvider.
    private Provider<PushManager> pushManagerProvider;

    // Cached IntentProvider built from the Application and the AppConfig; the kiosk and presenter
    // activities receive it.
    private Provider<IntentProvider> pushUrlProvider;

    // Not cached by this class. contentProvided() calls a static method on the same
    // ContentProvidesFactory directly, passing the stored Application.
    private Provider<ContentManager> contentStoreProvider;

    // Cached IssueListener that KioskTrackerFactory builds from the TrackingManager.
    private Provider<IssueListener> bookmarkProvider;

    // Cached AppMenuController over menuManagerProvider.
    private Provider<AppMenuController> menuProvider;

    // Cached PageStateRepository over bookmarkStoreProvider, used by the bookmarks view model and
    // both bookmark delete dialogs.
    private Provider<PageStateRepository> bookmarkManagerProvider;

    // Cached BooleanStoreAttachable from KioskProvidesFactory.getInstance().
    private Provider<BooleanStoreAttachable> webViewProvider;

    // Not cached by this class; a MenuItemsHolder over userRolesManagerProvider.
    private Provider<MenuItemsHolder> helperProvider;

    // Cached StringResolver over the dynamic config manager.
    private Provider<StringResolver> configManagerProvider;

    // Cached FileWatcher built from the AppConfig.
    private Provider<FileWatcher> appFeaturesProvider;

    // Cached ContentCatalog from SettingsStoreProvider, built with the Application and the
    // AppConfig.
    private Provider<ContentCatalog> contentProvider;

    // Cached; in this class it feeds only the ApplicationComponents hub.
    private Provider<KioskModuleProvider> kioskProvider;

    // Cached hub built from twenty-two providers. getManager() returns it, and the
    // IssueActionsHost and IssueApi providers are derived from it.
    private Provider<ApplicationComponents> applicationComponentsProvider;

    // Cached IssueActionsHost over the hub; it feeds SettingsViewModel and pushTrackingProvider.
    private Provider<IssueActionsHost> appSettingsProvider;

    // Cached IssueApi over the hub. The delete, move and storage preferences and two view models
    // use it.
    private Provider<IssueApi> kioskStoreProvider;

    // Cached SharingManager; only BookmarksFragment receives it.
    private Provider<SharingManager> pushTrackingProvider;

    // Not cached by this class; a ViewStateSource over tracksProvider.
    private Provider<ViewStateSource> sessionStoreProvider;

    // Cached AppStatusManager; every activity filled through PurpleBaseActivityInjector receives
    // it.
    private Provider<AppStatusManager> appStatusProviderFactory;

    // Cached FeedbackEmailProvider; in this class only urlHandlerProvider reads it.
    private Provider<FeedbackEmailProvider> actionUrlManagerProvider;

    // Not cached by this class; AppSettings over the AppConfig provider, made by the same-package
    // AppConfigFactory. configProvided() is its direct form.
    private Provider<AppSettings> configPrefsProvider;

    // Cached URL handler that is passed only to PurpleApplication.
    private Provider<ActivityActionUrlHandler> urlHandlerProvider;

    // Cached NotificationPushListener, which PurpleApplication receives as its push handler.
    private Provider<NotificationPushListener> serviceProvider;

    // Cached RatingPolicy given to PurpleApplication and to both activities that get the menu
    // injections.
    private Provider<RatingPolicy> workerHelperProvider;

    // Private, so it is reached only through AppComponentBuilder.build(), which has already made
    // sure both arguments are set and non-null.
    private DaggerPurpleComponent(Application applicationParam, FirebaseTokenService pushServiceParam) {
        this.application = applicationParam;
        initialize(applicationParam, pushServiceParam);

    }

    // Each call returns a fresh builder. Both application(...) and pushModule(...) must be called
    // before build(), otherwise build() throws IllegalStateException.
    public static PurpleComponent.ComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    // Direct form of configPrefsProvider: it reads the cached AppConfig and adapts it with the
    // same-package AppConfigFactory, not the config-package one imported above. Nothing here
    // caches the AppSettings it returns.
    private AppSettings configProvided() {
        return com.raltalor.purple.android.app.purple.AppConfigFactory.provide(configProviderFactory.get());
    }

    // Bypasses contentStoreProvider and passes the stored Application straight to
    // ContentProvidesFactory. The settings fragment and the delete, move and storage preferences
    // use this form, and nothing here caches its result.
    private ContentManager contentProvided() {
        return ContentProvidesFactory.provideContent(application);
    }

    // Adapts the cached PurpleSettingsManager to SettingsStore on each call, giving the same kind
    // of value that tabProvider yields.
    private SettingsStore appInfoProvided() {
        return SettingsProvidesFactory.provideApp(userProvider.get());
    }

    // Same pattern for MenuItemsHolder over the cached user-roles manager; the presenter context
    // takes this form.
    private MenuItemsHolder helperProvided() {
        return ProvidedWrapperFactory.provideWrapper(userRolesManagerProvider.get());
    }

    // Order matters here. Each factory receives the provider objects held in the fields named as
    // its arguments, and Java reads those fields at the moment of the call. A field used before
    // the line that assigns it would therefore be passed as null. For example,
    // configProviderFactory is set as the fourth step and is then read by the network, logging,
    // status, Retrofit base URL and many later factories. DoubleCheck.provider only wraps a
    // factory without calling get(), so each cached object is built on its first get() and reused
    // after that.
    @SuppressWarnings("unchecked")
    private void initialize(final Application applicationParam, final FirebaseTokenService pushServiceParam) {
        // The builder has already rejected a null Application, so the InstanceFactory always holds
        // a real object.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        this.userProvider = DoubleCheck.provider(SettingsFactory.create(applicationProvider));
        this.storeProvider = DoubleCheck.provider(MetadataManagerProvider.getInstance());
        this.prefsHelperFactory = DataSourceProvider.create(storeProvider);
        // Takes userProvider and prefsHelperFactory, which is why those two are assigned first.
        this.configProviderFactory = DoubleCheck.provider(AppConfigFactory.create(applicationProvider, userProvider, prefsHelperFactory));
        this.resourcesProvider = ResourcesFactory.create(applicationProvider);
        this.contextProvider = ContextFactory.create(applicationProvider);
        // This is the imported di-package SharedPreferencesFactory, which takes a Context
        // provider; it is a different class from the one used for sharedPreferencesProvider.
        this.prefsProvider = SharedPreferencesFactory.create(contextProvider);
        this.connectionProvider = DoubleCheck.provider(PreferencesConfigFactory.create(resourcesProvider, prefsProvider));
        this.loaderProvider = DoubleCheck.provider(DeviceIdProviderFactory.create(applicationProvider, connectionProvider, prefsHelperFactory));
        this.lifecycleProvider = ComponentFactory.create(loaderProvider);
        // Needs configProviderFactory and lifecycleProvider, both already assigned above.
        this.networkProvider = DoubleCheck.provider(NetworkClientProvider.create(applicationProvider, configProviderFactory, lifecycleProvider));
        this.connectivityManagerProvider = ConnectivityManagerFactory.create(contextProvider);
        this.connectivityProvider = DoubleCheck.provider(ConnectivityFactory.create(connectivityManagerProvider, applicationProvider));
        this.interceptorProvider = DoubleCheck.provider(NetworkClientFactory.create(networkProvider));
        this.loggingProvider = DoubleCheck.provider(DefaultClientFactory.instance());
        // The builder is sized for two single providers and no collection providers, matching the
        // two addProvider calls. The resulting set provider has no DoubleCheck, so each get()
        // gathers the values of both cached interceptors again.
        this.interceptorsProvider = SetFactory.<Interceptor>builder(2, 0).addProvider(interceptorProvider).addProvider(loggingProvider).build();
        this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(configProviderFactory));
        // The client gets the interceptor set and the logging interceptor through separate
        // providers.
        this.clientProvider = DoubleCheck.provider(HttpClientProvider.create(interceptorsProvider, loggingInterceptorProvider));
        // The AppConfig provider is passed through a raw Provider cast, so its type argument is
        // not checked against the parameter here; the class-level suppression covers this.
        this.statusManagerProvider = DoubleCheck.provider(ResourceManagerFactory.create(applicationProvider, connectionProvider, (Provider) configProviderFactory, networkProvider, connectivityProvider, clientProvider));
        this.statusApiProvider = DoubleCheck.provider(StatusProvider.create(statusManagerProvider));
        this.actionUrlProvider = DoubleCheck.provider(ActionUrlManagerFactory.create(applicationProvider));
        // Apart from the Application, the FirebaseTokenService is the only input that comes from
        // outside the graph, and only the builder can supply it.
        this.pushServiceProvider = InstanceFactory.create(pushServiceParam);
        this.okHttpProvider = DoubleCheck.provider(HttpClientFactory.create(configProviderFactory));
        // clientProvider and okHttpProvider must both exist already. The push-registration and
        // app-status APIs are both built from this one Retrofit.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(clientProvider, okHttpProvider));
        this.pushRegistrationApiProvider = DoubleCheck.provider(PushRegistrationApiFactory.create(retrofitProvider));
        this.pushHandlerProvider = DoubleCheck.provider(PushManagerFactory.create(pushServiceProvider, configProviderFactory, pushRegistrationApiProvider, connectionProvider, prefsHelperFactory));
        this.pushManagerProvider = DoubleCheck.provider(PushManagerFactory2.create(pushHandlerProvider));
        this.appFeaturesProvider = DoubleCheck.provider(ProvidedConfigFactory.create(configProviderFactory));
        this.tabProvider = SettingsProvidesFactory.create(userProvider);
        // The consent loader takes the SettingsStore view, so tabProvider is assigned just before
        // it.
        this.consentPlatformProvider = DoubleCheck.provider(ConsentManagementPlatformLoaderFactory.create(applicationProvider, tabProvider));
        this.consentManagerProvider = DoubleCheck.provider(ConsentManagementPlatformFactory.create(consentPlatformProvider));
        // The TrackingManager needs seven earlier providers, including the whole push chain and
        // the consent platform, so it must stay after all of them.
        this.userActionProvider = DoubleCheck.provider(TrackingFactory.create(applicationProvider, statusApiProvider, configProviderFactory, actionUrlProvider, pushManagerProvider, appFeaturesProvider, consentManagerProvider));
        this.contentProvider = DoubleCheck.provider(SettingsStoreProvider.create(applicationProvider, configProviderFactory));
        this.kioskProvider = DoubleCheck.provider(KioskProvider.create(applicationProvider, configProviderFactory));
        // The provider form of ContentManager; contentProvided() reaches the same factory class
        // without using it.
        this.contentStoreProvider = ContentProvidesFactory.create(applicationProvider);
        this.bookmarkProvider = DoubleCheck.provider(KioskTrackerFactory.create(userActionProvider));
        // Fully qualified because the di-package SharedPreferencesFactory is imported under the
        // same simple name.
        this.sharedPreferencesProvider = DoubleCheck.provider(com.raltalor.purple.android.app.purple.SharedPreferencesFactory.create(applicationProvider));
        this.sessionProvider = DoubleCheck.provider(PreferencesStoreFactory.create(sharedPreferencesProvider));
        this.serializerProvider = DoubleCheck.provider(SerializerFactory.instance());
        this.menuManagerProvider = DoubleCheck.provider(PurpleAppMenuManager_Factory.create(applicationProvider, statusManagerProvider, configProviderFactory, serializerProvider, appFeaturesProvider));
        this.menuProvider = DoubleCheck.provider(AppMenuManagerProvider.create(menuManagerProvider));
        this.bookmarkDatabaseProvider = DoubleCheck.provider(BookmarkDatabaseProvider.create(applicationProvider));
        this.bookmarkStoreProvider = DoubleCheck.provider(BookmarkManagerProvider.create(applicationProvider, bookmarkDatabaseProvider, userActionProvider));
        this.bookmarkManagerProvider = DoubleCheck.provider(BookmarksFactory.create(bookmarkStoreProvider));
        this.webViewProvider = DoubleCheck.provider(KioskProvidesFactory.getInstance());
        this.userRolesManagerProvider = DoubleCheck.provider(UserRolesManagerProvider.create(connectionProvider, menuProvider));
        this.helperProvider = ProvidedWrapperFactory.create(userRolesManagerProvider);
        // Fully qualified same-package AppConfigFactory, separate from the imported
        // config.AppConfigFactory behind configProviderFactory; this one turns the AppConfig
        // provider into AppSettings.
        this.configPrefsProvider = com.raltalor.purple.android.app.purple.AppConfigFactory.create(configProviderFactory);
        this.tracksProvider = DoubleCheck.provider(AppLifecycleTrackerFactory.create(applicationProvider, userActionProvider));
        this.sessionStoreProvider = SessionStoreProvider.create(tracksProvider);
        this.dynamicConfigManagerProvider = DoubleCheck.provider(PurpleDynamicConfigManagerFactory.create(applicationProvider, statusManagerProvider));
        this.configManagerProvider = DoubleCheck.provider(DynamicConfigFactory.create(dynamicConfigManagerProvider));
        this.pluginRegistryProvider = DoubleCheck.provider(ConsentServiceFactory.create(applicationProvider, consentManagerProvider, lifecycleProvider, configPrefsProvider, sessionStoreProvider));
        // Takes twenty-two providers, so it must come after each of them, including
        // pluginRegistryProvider just above. The arguments are matched by position, so their order
        // must follow ProvidedManagerFactory.create's parameter list.
        this.applicationComponentsProvider = DoubleCheck.provider(ProvidedManagerFactory.create(kioskProvider, contentStoreProvider, bookmarkProvider, pushManagerProvider, actionUrlProvider, sessionProvider, tabProvider, menuProvider, bookmarkManagerProvider, statusApiProvider, lifecycleProvider, webViewProvider, prefsHelperFactory, helperProvider, appFeaturesProvider, connectivityProvider, configPrefsProvider, sessionStoreProvider, configManagerProvider, consentManagerProvider, pluginRegistryProvider, userActionProvider));
        this.appStatusProvider = DoubleCheck.provider(AppStatusApiProvider.create(retrofitProvider));
        this.appStatusProviderFactory = DoubleCheck.provider(AppStatusProviderFactory.create(applicationProvider, configProviderFactory, connectivityProvider, connectionProvider, appStatusProvider));
        // Needs applicationComponentsProvider, so it must follow the hub.
        this.actionUrlManagerProvider = DoubleCheck.provider(ProvidedSessionFactory.create(applicationProvider, statusApiProvider, lifecycleProvider, applicationComponentsProvider, contentProvider, userActionProvider, appFeaturesProvider));
        this.urlHandlerProvider = DoubleCheck.provider(ActionUrlHandlerFactory.create(applicationProvider, actionUrlProvider, configProviderFactory, actionUrlManagerProvider));
        this.serviceProvider = DoubleCheck.provider(PushServiceProviderFactory.create(applicationProvider));
        this.initManagerProvider = DoubleCheck.provider(AppInitializationManagerFactory.getInstance());
        this.workerHelperProvider = DoubleCheck.provider(RatingPolicyFactory.create(connectionProvider, configProviderFactory, sessionStoreProvider));
        // This line and the next both adapt the one cached hub; the activity component's view
        // models and the SharingManager depend on them.
        this.appSettingsProvider = DoubleCheck.provider(ProvidedAdapterFactory.create(applicationComponentsProvider));
        this.kioskStoreProvider = DoubleCheck.provider(KioskComponentFactory.create(applicationComponentsProvider));
        this.pushTrackingProvider = DoubleCheck.provider(StorytellingPresenterFactory.create(configPrefsProvider, appSettingsProvider));
        this.pushUrlProvider = DoubleCheck.provider(AppComponentFactory.create(applicationProvider, configProviderFactory));
    }

    // Fills the service's single member with the cached PushManagerImpl and returns the same
    // instance.
    @SuppressWarnings("unchecked")
    private FcmIntentService injectFcmService2(FcmIntentService instance) {
        FcmIntentServiceMembersInjector.injectService(instance, pushHandlerProvider.get());
        return instance;
    }

    // Gives the receiver the cached TrackingManager, the same one every activity and fragment
    // gets.
    @SuppressWarnings("unchecked")
    private InstallReceiver injectInstallReceiver2(InstallReceiver instance) {
        InstallReceiverMembersInjector.injectTrackingManager(instance, userActionProvider.get());
        return instance;
    }

    // Uses two styles. The first eight setters receive Provider objects, so those dependencies are
    // built only when the application asks for them. The last seven call get() now, so those
    // cached objects are built during injection if they do not exist yet. Moving a setter from one
    // style to the other changes when its object is created.
    @SuppressWarnings("unchecked")
    private PurpleApplication injectApplication2(PurpleApplication instance) {
        PurpleApplicationInjector.setConfigProvider(instance, configProviderFactory);
        PurpleApplicationInjector.setPushProvider(instance, lifecycleProvider);
        PurpleApplicationInjector.setStatusProvider(instance, appStatusProviderFactory);
        PurpleApplicationInjector.setStatusManagerProvider(instance, statusManagerProvider);
        // Receives contentProvider, the cached ContentCatalog provider.
        PurpleApplicationInjector.setConnectivityProvider(instance, contentProvider);
        PurpleApplicationInjector.setManagerProvider(instance, webViewProvider);
        PurpleApplicationInjector.setPushManagerProvider(instance, pushManagerProvider);
        PurpleApplicationInjector.setTrackerProvider(instance, sessionStoreProvider);
        // From here on each value is fetched now; get() on the hub builds it on the first call if
        // nothing has asked for it yet.
        PurpleApplicationInjector.setCoreManager(instance, applicationComponentsProvider.get());
        PurpleApplicationInjector.setHelper(instance, urlHandlerProvider.get());
        PurpleApplicationInjector.setPushHandler(instance, serviceProvider.get());
        PurpleApplicationInjector.setInitializationManager(instance, initManagerProvider.get());
        PurpleApplicationInjector.setWorkerHelper(instance, workerHelperProvider.get());
        PurpleApplicationInjector.setDynamicConfigManager(instance, dynamicConfigManagerProvider.get());
        PurpleApplicationInjector.setSettings(instance, pluginRegistryProvider.get());
        return instance;
    }

    // Adapts the cached MetadataManager on every call. OnboardingFragment and the presenter
    // context also use this method, so they share that one manager.
    @Override
    public MetadataProvider getCoreComponent() {
        return DataSourceProvider.provideDataSource(storeProvider.get());
    }

    @Override
    public void injectInstallReceiver(InstallReceiver installReceiver) {
        injectInstallReceiver2(installReceiver);
    }

    @Override
    public ApplicationComponents getManager() {
        return applicationComponentsProvider.get();
    }

    @Override
    public PurpleApplication injectApplication(PurpleApplication instance) {
        injectApplication2(instance);
        return instance;
    }

    @Override
    public PurpleActivityComponent.Builder getFactory() {
        return new ActivityComponentBuilder();
    }

    @Override
    public void injectFcmService(FcmIntentService fcmIntentService) {
        injectFcmService2(fcmIntentService);
    }

    // A non-static inner class that reads the root's provider fields directly, so every activity
    // component built from one root shares that root's cached objects. Only its five view-model
    // providers are its own, and none is wrapped in DoubleCheck, so this class adds no caching to
    // them.
    private final class ActivityComponentImpl
            implements
            PurpleActivityComponent {

        private Provider<SettingsViewModel> settingsViewModelProvider;

        private Provider<MoveContentViewModel> moveContentViewModelProvider;

        private Provider<BookmarksViewModel> bookmarksViewModelProvider;

        private Provider<AppMenuViewModel> appMenuViewModelProvider;

        private Provider<OnboardingViewModel> onboardingViewModelProvider;

        /**
         * The builder guarantees a non-null activity before this constructor runs.
         */
        private ActivityComponentImpl(Activity activityParam) {
            initialize(activityParam);

        }

        /**
         * Builds a new five-entry map on every call, keyed by view-model class. ImmutableMap.of
         * throws on duplicate keys or null values, so each class may appear only once, and
         * initialize must have run, which the constructor ensures. The raw casts let each typed
         * provider sit under the Provider<ViewModel> value type.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfProviders() {
            return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
                    SettingsViewModel.class, (Provider) settingsViewModelProvider,
                    MoveContentViewModel.class, (Provider) moveContentViewModelProvider,
                    BookmarksViewModel.class, (Provider) bookmarksViewModelProvider,
                    AppMenuViewModel.class, (Provider) appMenuViewModelProvider,
                    OnboardingViewModel.class, (Provider) onboardingViewModelProvider);
        }

        /**
         * A new ViewModelCreatorFactory over a new map on every call, so no two injections share
         * one factory object.
         */
        private ViewModelCreatorFactory viewModelFactory() {
            return new ViewModelCreatorFactory(mapOfProviders());
        }

        /**
         * A new SettingsPreferenceDataStore per call, each wrapping a SettingsStore adapted from
         * the cached settings manager.
         */
        private SettingsPreferenceDataStore preferenceHelper() {
            return new SettingsPreferenceDataStore(appInfoProvided());
        }

        /**
         * Creates factory objects only. They reference the root's providers, which the root
         * assigned in its own constructor before any activity component could be built.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final Activity activityParam) {
            this.settingsViewModelProvider = SettingsViewModel_Factory.create(appSettingsProvider, contentStoreProvider, kioskStoreProvider);
            this.moveContentViewModelProvider = MoveContentViewModel_Factory.create(contentStoreProvider, kioskStoreProvider);
            this.bookmarksViewModelProvider = BookmarksViewModelFactory.create(bookmarkManagerProvider, applicationComponentsProvider);
            this.appMenuViewModelProvider = AppMenuViewModel_Factory.create(menuProvider, configProviderFactory);
            this.onboardingViewModelProvider = OnboardingViewModelFactory.create(connectionProvider, configPrefsProvider, configManagerProvider);
        }

        /**
         * The six PurpleBaseActivityInjector calls are the common base-activity set. The same set
         * is repeated in the same order for the in-app browser, settings, splash, kiosk and
         * presenter activities, so a new base dependency must be added to each copy.
         */
        private AppInfoActivity injectAppInfoActivity2(AppInfoActivity instance) {
            PurpleBaseActivityInjector.setStatusProvider(instance, appStatusProviderFactory.get());
            PurpleBaseActivityInjector.setActionUrlManager(instance, actionUrlProvider.get());
            PurpleBaseActivityInjector.setConfig(instance, configProviderFactory.get());
            PurpleBaseActivityInjector.setTracking(instance, userActionProvider.get());
            PurpleBaseActivityInjector.setStatusManager(instance, statusManagerProvider.get());
            PurpleBaseActivityInjector.setManager(instance, applicationComponentsProvider.get());
            AppInfoActivityInjector.injectLicenseRepository(instance, contentProvider.get());
            return instance;
        }

        /**
         * PurpleBaseFragmentInjector supplies tracking and a fresh view-model factory. This pair
         * is common to the app-menu, bookmarks, dynamic-content, onboarding and in-app browser
         * fragments.
         */
        @SuppressWarnings("unchecked")
        private AppMenuFragment injectAppMenuFragment2(AppMenuFragment instance) {
            PurpleBaseFragmentInjector.injectTrackingManager(instance, userActionProvider.get());
            PurpleBaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
            AppMenuFragment_MembersInjector.injectStatusManager(instance, statusManagerProvider.get());
            AppMenuFragment_MembersInjector.injectActionUrlManager(instance, actionUrlProvider.get());
            return instance;
        }

        /**
         * Named for the app-status view, but it fills ForceUpdateDialogFragment with a fresh
         * view-model factory, the cached AppStatusManager and the cached AppConfig.
         */
        private ForceUpdateDialogFragment injectAppStatusView2(ForceUpdateDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            ForceUpdateDialogFragmentMembersInjector.injectAppStatusManager(instance, appStatusProviderFactory.get());
            ForceUpdateDialogFragmentMembersInjector.injectAppConfig(instance, configProviderFactory.get());
            return instance;
        }

        /**
         * The configuration slot receives configProvided(), an AppSettings adapted on this call,
         * rather than the AppConfig itself.
         */
        @SuppressWarnings("unchecked")
        private BookmarksFragment injectBookmarksFragment2(BookmarksFragment instance) {
            PurpleBaseFragmentInjector.injectTrackingManager(instance, userActionProvider.get());
            PurpleBaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
            BookmarksFragmentInjector.injectAppMenuManager(instance, menuProvider.get());
            BookmarksFragmentInjector.injectSharingManager(instance, pushTrackingProvider.get());
            BookmarksFragmentInjector.injectConfigurationManager(instance, configProvided());
            return instance;
        }

        /**
         * Because bookmarkManagerProvider is cached, this dialog uses the same repository as
         * DeleteAllBookmarksDialog and BookmarksViewModel.
         */
        @SuppressWarnings("unchecked")
        private BookmarkDeleteDialogFragment injectBookmarkDeleteDialogFragment2(BookmarkDeleteDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            BookmarkDeleteDialogFragmentInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * Same two injections as the single-bookmark delete dialog, on the same cached repository.
         */
        @SuppressWarnings("unchecked")
        private DeleteAllBookmarksDialog injectDeleteAllBookmarksDialog2(DeleteAllBookmarksDialog instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            DeleteAllBookmarksDialogInjector.injectBookmarkManager(instance, bookmarkManagerProvider.get());
            return instance;
        }

        /**
         * Only the view-model factory is injected; anything else the dialog needs has to come from
         * the view models it creates.
         */
        @SuppressWarnings("unchecked")
        private DeleteContentDialogFragment injectDeleteContentDialogFragment2(DeleteContentDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * The ContentManager comes from contentProvided() rather than from contentStoreProvider,
         * and the issue service is the IssueApi derived from the hub.
         */
        private DeleteContentPreference injectDeleteContentPreference2(DeleteContentPreference instance) {
            DeleteContentPreferenceMembersInjector.injectContentManager(instance, contentProvided());
            DeleteContentPreferenceMembersInjector.injectDownloadableIssueService(instance, kioskStoreProvider.get());
            return instance;
        }

        /**
         * Both setters receive a factory, and viewModelFactory() is called twice, so the two
         * fields hold distinct factory objects over distinct maps.
         */
        @SuppressWarnings("unchecked")
        private DeleteContentProgressDialogFragment injectDeleteContentProgressDialogFragment2(
                DeleteContentProgressDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            DeleteContentDialogFragmentMembersInjector.injectSettingsViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * Besides the common fragment pair, the fragment gets the cached AppMenuController.
         */
        @SuppressWarnings("unchecked")
        private DynamicContentFragment injectDynamicContentFragment2(DynamicContentFragment instance) {
            PurpleBaseFragmentInjector.injectTrackingManager(instance, userActionProvider.get());
            PurpleBaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
            DynamicContentFragmentInjector.injectMenuController(instance, menuProvider.get());
            return instance;
        }

        /**
         * setMetadataManager receives getCoreComponent(), the MetadataProvider adapted from the
         * cached MetadataManager.
         */
        @SuppressWarnings("unchecked")
        private OnboardingFragment injectOnboardingFragment2(OnboardingFragment instance) {
            PurpleBaseFragmentInjector.injectTrackingManager(instance, userActionProvider.get());
            PurpleBaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
            OnboardingFragmentInjector.setKioskContext(instance, applicationComponentsProvider.get());
            OnboardingFragmentInjector.setActionUrlManager(instance, actionUrlProvider.get());
            OnboardingFragmentInjector.setMetadataManager(instance, getCoreComponent());
            return instance;
        }

        /**
         * The base-activity set plus the cached BooleanStoreAttachable.
         */
        @SuppressWarnings("unchecked")
        private InAppBrowserActivity injectInAppBrowserActivity2(InAppBrowserActivity instance) {
            PurpleBaseActivityInjector.setStatusProvider(instance, appStatusProviderFactory.get());
            PurpleBaseActivityInjector.setActionUrlManager(instance, actionUrlProvider.get());
            PurpleBaseActivityInjector.setConfig(instance, configProviderFactory.get());
            PurpleBaseActivityInjector.setTracking(instance, userActionProvider.get());
            PurpleBaseActivityInjector.setStatusManager(instance, statusManagerProvider.get());
            PurpleBaseActivityInjector.setManager(instance, applicationComponentsProvider.get());
            InAppBrowserActivityInjector.injectSettings(instance, webViewProvider.get());
            return instance;
        }

        /**
         * The tracker slot gets a new SettingsPreferenceDataStore, and the issue-manager slot gets
         * the hub.
         */
        @SuppressWarnings("unchecked")
        private IssueCleanupIssueCountPreference injectIssueCleanupIssueCountPreference2(
                IssueCleanupIssueCountPreference instance) {
            IssueCleanupIssueCountPreferenceMembersInjector.injectTracker(instance, preferenceHelper());
            IssueCleanupIssueCountPreferenceMembersInjector.injectIssueManager(instance, applicationComponentsProvider.get());
            return instance;
        }

        /**
         * Same two values as the issue-count preference, with a separate
         * SettingsPreferenceDataStore made for this instance.
         */
        @SuppressWarnings("unchecked")
        private IssueCleanupPreference injectIssueCleanupPreference2(IssueCleanupPreference instance) {
            IssueCleanupPreferenceMembersInjector.injectTracker(instance, preferenceHelper());
            IssueCleanupPreferenceMembersInjector.injectIssueManager(instance, applicationComponentsProvider.get());
            return instance;
        }

        /**
         * Only the view-model factory, as for the delete-content dialog.
         */
        @SuppressWarnings("unchecked")
        private MoveContentDialogFragment injectMoveContentDialogFragment2(MoveContentDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * Mirrors the delete-content preference: ContentManager through contentProvided() and the
         * hub-derived IssueApi.
         */
        private MoveContentPreference injectMoveContentPreference2(MoveContentPreference instance) {
            MoveContentPreferenceMembersInjector.injectContentManager(instance, contentProvided());
            MoveContentPreferenceMembersInjector.injectDownloadableIssueService(instance, kioskStoreProvider.get());
            return instance;
        }

        /**
         * Like the delete progress dialog, two separate factory objects, one per setter.
         */
        @SuppressWarnings("unchecked")
        private MoveContentProgressDialogFragment injectMoveContentProgressDialogFragment2(
                MoveContentProgressDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            MoveContentProgressDialogMembersInjector.injectSettingsViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * Receives the cached ConsentManagementPlatform, the same instance that SplashActivity and
         * the TrackingManager use.
         */
        @SuppressWarnings("unchecked")
        private PrivacyManagerDialogFragment injectPrivacyManagerDialogFragment2(PrivacyManagerDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            ConsentManagementPlatformInjector.injectConsentManagementPlatform(instance, consentManagerProvider.get());
            return instance;
        }

        /**
         * The cached action-URL manager and the cached AppConfig follow the view-model factory.
         */
        @SuppressWarnings("unchecked")
        private RatingDialogFragment injectRatingDialogFragment2(RatingDialogFragment instance) {
            ViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactory());
            RatingDialogFragmentMembersInjector.injectActionUrlManager(instance, actionUrlProvider.get());
            RatingDialogFragmentMembersInjector.injectAppConfigurationManager(instance, configProviderFactory.get());
            return instance;
        }

        /**
         * Only tracking and the hub; this activity does not get the base-activity set.
         */
        @SuppressWarnings("unchecked")
        private RoutingActivity injectRoutingActivity2(RoutingActivity instance) {
            RoutingActivityInjector.setTracking(instance, userActionProvider.get());
            RoutingActivityInjector.setManager(instance, applicationComponentsProvider.get());
            return instance;
        }

        /**
         * Only the base-activity set; the settings screen's own dependencies reach its fragment
         * and preferences through their injectors.
         */
        @SuppressWarnings("unchecked")
        private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
            PurpleBaseActivityInjector.setStatusProvider(instance, appStatusProviderFactory.get());
            PurpleBaseActivityInjector.setActionUrlManager(instance, actionUrlProvider.get());
            PurpleBaseActivityInjector.setConfig(instance, configProviderFactory.get());
            PurpleBaseActivityInjector.setTracking(instance, userActionProvider.get());
            PurpleBaseActivityInjector.setStatusManager(instance, statusManagerProvider.get());
            PurpleBaseActivityInjector.setManager(instance, applicationComponentsProvider.get());
            return instance;
        }

        /**
         * Gets the consent loader from consentPlatformProvider, not the platform built on it, and
         * the hub as kiosk context.
         */
        @SuppressWarnings("unchecked")
        private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
            SettingsMembersInjector.injectContentManager(instance, contentProvided());
            SettingsMembersInjector.injectTrackingManager(instance, userActionProvider.get());
            SettingsMembersInjector.injectConsentManager(instance, consentPlatformProvider.get());
            SettingsMembersInjector.injectConfigManager(instance, configProviderFactory.get());
            SettingsMembersInjector.injectKioskContext(instance, applicationComponentsProvider.get());
            return instance;
        }

        /**
         * After the base set, it adds the cached initialization manager and the consent platform.
         */
        @SuppressWarnings("unchecked")
        private SplashActivity injectSplashActivity2(SplashActivity instance) {
            PurpleBaseActivityInjector.setStatusProvider(instance, appStatusProviderFactory.get());
            PurpleBaseActivityInjector.setActionUrlManager(instance, actionUrlProvider.get());
            PurpleBaseActivityInjector.setConfig(instance, configProviderFactory.get());
            PurpleBaseActivityInjector.setTracking(instance, userActionProvider.get());
            PurpleBaseActivityInjector.setStatusManager(instance, statusManagerProvider.get());
            PurpleBaseActivityInjector.setManager(instance, applicationComponentsProvider.get());
            SplashActivityMembersInjector.injectInitializationManager(instance, initManagerProvider.get());
            SplashActivityMembersInjector.injectConsentManager(instance, consentManagerProvider.get());
            return instance;
        }

        /**
         * Four values, two of them made on this call: the SettingsStore from appInfoProvided() and
         * a new SettingsPreferenceDataStore that wraps another adapted SettingsStore.
         */
        @SuppressWarnings("unchecked")
        private StoragePreference injectStoragePreference2(StoragePreference instance) {
            StoragePreferenceInjector.injectSettingsManager(instance, appInfoProvided());
            StoragePreferenceInjector.injectPreferenceDataStore(instance, preferenceHelper());
            StoragePreferenceInjector.injectContentManager(instance, contentProvided());
            StoragePreferenceInjector.injectDownloadableIssueService(instance, kioskStoreProvider.get());
            return instance;
        }

        /**
         * The slot named for a tracking manager gets the preference data store, while the cached
         * TrackingManager goes into the tracking-service slot.
         */
        @SuppressWarnings("unchecked")
        private TrackingPreference injectTrackingPreference2(TrackingPreference instance) {
            TrackingPreferenceMembersInjector.injectTrackingManager(instance, preferenceHelper());
            TrackingPreferenceMembersInjector.injectTrackingService(instance, userActionProvider.get());
            return instance;
        }

        /**
         * After the common pair, the fragment gets the hub as storage and the cached
         * ConnectivityMonitor.
         */
        @SuppressWarnings("unchecked")
        private InAppBrowserFragment injectInAppBrowserFragment2(InAppBrowserFragment instance) {
            PurpleBaseFragmentInjector.injectTrackingManager(instance, userActionProvider.get());
            PurpleBaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
            InAppBrowserFragmentMembersInjector.setStorage(instance, applicationComponentsProvider.get());
            InAppBrowserFragmentMembersInjector.setConnectivityMonitor(instance, connectivityProvider.get());
            return instance;
        }

        /**
         * This override and the ones below satisfy PurpleActivityComponent by forwarding to the
         * matching helper above and dropping its return value.
         */
        @Override
        public void injectDeleteContentProgressDialogFragment(DeleteContentProgressDialogFragment deleteContentProgressDialogFragment) {
            injectDeleteContentProgressDialogFragment2(deleteContentProgressDialogFragment);
        }

        @Override
        public void injectStoragePreference(StoragePreference storagePreference) {
            injectStoragePreference2(storagePreference);
        }

        @Override
        public void injectDeleteContentPreference(DeleteContentPreference deleteContentPreference) {
            injectDeleteContentPreference2(deleteContentPreference);
        }

        @Override
        public void injectDynamicContentFragment(DynamicContentFragment dynamicContentFragment) {
            injectDynamicContentFragment2(dynamicContentFragment);
        }

        @Override
        public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
            injectOnboardingFragment2(onboardingFragment);
        }

        @Override
        public void injectAppInfoActivity(AppInfoActivity appInfoActivity) {
            injectAppInfoActivity2(appInfoActivity);
        }

        /**
         * Forwards to injectAppStatusView2, the helper written for this fragment type.
         */
        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment appStatusView) {
            injectAppStatusView2(appStatusView);
        }

        @Override
        public void injectIssueCleanupIssueCountPreference(IssueCleanupIssueCountPreference issueCleanupIssueCountPreference) {
            injectIssueCleanupIssueCountPreference2(issueCleanupIssueCountPreference);
        }

        @Override
        public void injectMoveContentPreference(MoveContentPreference moveContentPreference) {
            injectMoveContentPreference2(moveContentPreference);
        }

        @Override
        public void injectSettingsActivity(SettingsActivity settingsActivity) {
            injectSettingsActivity2(settingsActivity);
        }

        @Override
        public void injectMoveContentDialogFragment(MoveContentDialogFragment moveContentDialogFragment) {
            injectMoveContentDialogFragment2(moveContentDialogFragment);
        }

        @Override
        public void injectInAppBrowserFragment(InAppBrowserFragment inAppBrowserFragment) {
            injectInAppBrowserFragment2(inAppBrowserFragment);
        }

        @Override
        public void injectAppMenuFragment(AppMenuFragment appMenuFragment) {
            injectAppMenuFragment2(appMenuFragment);
        }

        @Override
        public void injectMoveContentProgressDialogFragment(
                MoveContentProgressDialogFragment moveContentProgressDialogFragment) {
            injectMoveContentProgressDialogFragment2(moveContentProgressDialogFragment);
        }

        @Override
        public void injectBookmarksFragment(BookmarksFragment bookmarksFragment) {
            injectBookmarksFragment2(bookmarksFragment);
        }

        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
            injectSettingsFragment2(settingsFragment);
        }

        /**
         * Returns a new kiosk builder each time; its build() can succeed without any setter having
         * been called.
         */
        @Override
        public KioskActivityComponent.KioskActivityComponentBuilder getSubcomponentBuilder() {
            return new KioskActivityComponentBuilder();
        }

        @Override
        public void injectRatingDialogFragment(RatingDialogFragment ratingDialogFragment) {
            injectRatingDialogFragment2(ratingDialogFragment);
        }

        @Override
        public void injectBookmarkDeleteDialogFragment(BookmarkDeleteDialogFragment bookmarkDeleteDialogFragment) {
            injectBookmarkDeleteDialogFragment2(bookmarkDeleteDialogFragment);
        }

        @Override
        public void injectTrackingPreference(TrackingPreference trackingPreference) {
            injectTrackingPreference2(trackingPreference);
        }

        @Override
        public void injectIssueCleanupPreference(IssueCleanupPreference issueCleanupPreference) {
            injectIssueCleanupPreference2(issueCleanupPreference);
        }

        @Override
        public void injectDeleteContentDialogFragment(DeleteContentDialogFragment deleteContentDialogFragment) {
            injectDeleteContentDialogFragment2(deleteContentDialogFragment);
        }

        @Override
        public void injectRoutingActivity(RoutingActivity routingActivity) {
            injectRoutingActivity2(routingActivity);
        }

        @Override
        public void injectInAppBrowserActivity(InAppBrowserActivity inAppBrowserActivity) {
            injectInAppBrowserActivity2(inAppBrowserActivity);
        }

        @Override
        public void injectPrivacyManagerDialogFragment(PrivacyManagerDialogFragment privacyManagerDialogFragment) {
            injectPrivacyManagerDialogFragment2(privacyManagerDialogFragment);
        }

        @Override
        public void injectDeleteAllBookmarksDialog(DeleteAllBookmarksDialog deleteAllBookmarksDialog) {
            injectDeleteAllBookmarksDialog2(deleteAllBookmarksDialog);
        }

        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
            injectSplashActivity2(splashActivity);
        }

        /**
         * Returns a new presenter builder; setPresenterModule must be called before its build().
         */
        @Override
        public PresenterActivityComponent.PresenterActivityComponentBuilder getStorytellingSubcomponentBuilder() {
            return new PresenterActivityComponentBuilder();
        }

        /**
         * An inner class of the activity component, so it reads the root's cached providers. Its
         * only state of its own is the PresenterModule from the builder, which presenterFactory()
         * and presenterHelper() both pass to their static providers.
         */
        private final class PresenterComponentImpl
                implements
                PresenterActivityComponent {

            private final PresenterModule presenterActivityComponent;

            private PresenterComponentImpl(PresenterModule presenterActivityComponentParam) {
                this.presenterActivityComponent = presenterActivityComponentParam;

            }

            /**
             * Builds a new PresenterContext on each call from thirteen values: the module, nine
             * cached objects, and three made on this call, namely the tracking registry, the
             * MenuItemsHolder and the MetadataProvider.
             */
            private PresenterContext presenterFactory() {
                return PresenterProviderFactory
                        .providePresenter(presenterActivityComponent, menuProvider.get(), actionUrlProvider.get(),
                                          configProviderFactory.get(), userProvider.get(), presenterHelper(),
                                          sessionProvider.get(), bookmarkStoreProvider.get(), contentProvider.get(),
                                          helperProvided(), applicationComponentsProvider.get(), getCoreComponent(),
                                          pluginRegistryProvider.get());
            }

            /**
             * Made anew on each call from the module and the cached TrackingManager.
             */
            private TrackingRegistry presenterHelper() {
                return TrackerProviderFactory.provideTracker(presenterActivityComponent, userActionProvider.get());
            }

            /**
             * After the base set, the activity gets the menu trio (menu controller, rating policy,
             * intent provider) that the kiosk activity also gets, then one new PresenterContext
             * and two cached objects.
             */
            @SuppressWarnings("unchecked")
            private PurplePresenterActivity injectPurplePresenterActivity2(PurplePresenterActivity instance) {
                PurpleBaseActivityInjector.setStatusProvider(instance, appStatusProviderFactory.get());
                PurpleBaseActivityInjector.setActionUrlManager(instance, actionUrlProvider.get());
                PurpleBaseActivityInjector.setConfig(instance, configProviderFactory.get());
                PurpleBaseActivityInjector.setTracking(instance, userActionProvider.get());
                PurpleBaseActivityInjector.setStatusManager(instance, statusManagerProvider.get());
                PurpleBaseActivityInjector.setManager(instance, applicationComponentsProvider.get());
                AppMenuMembersInjector.injectAppMenu(instance, menuProvider.get());
                AppMenuMembersInjector.injectFeatureComponent(instance, workerHelperProvider.get());
                AppMenuMembersInjector.injectAppComponent(instance, pushUrlProvider.get());
                PresenterActivityInjector.injectPresenter(instance, presenterFactory());
                PresenterActivityInjector.injectContentCatalog(instance, contentProvider.get());
                PresenterActivityInjector.injectBooleanStore(instance, webViewProvider.get());
                return instance;
            }

            @Override
            public void inject(PurplePresenterActivity purplePresenterActivity) {
                injectPurplePresenterActivity2(purplePresenterActivity);
            }
        }

        /**
         * Holds the module until build(). build() throws IllegalStateException naming
         * PresenterModule if none was set, a null argument throws NullPointerException at once,
         * and setting it twice keeps the last value.
         */
        private final class PresenterActivityComponentBuilder
                implements
                PresenterActivityComponent.PresenterActivityComponentBuilder {

            private PresenterModule presenterModule;

            @Override
            public PresenterActivityComponent.PresenterActivityComponentBuilder setPresenterModule(
                    PresenterModule presenterModuleParam) {
                presenterModule(presenterModuleParam);
                return this;
            }

            @Override
            public PresenterActivityComponent build() {
                Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
                return new PresenterComponentImpl(presenterModule);
            }

            public PresenterActivityComponentBuilder presenterModule(PresenterModule presenterModuleParam) {
                this.presenterModule = Preconditions.checkNotNull(presenterModuleParam);
                return this;
            }
        }

        /**
         * Has no state of its own; it only reads the root's providers through the enclosing
         * classes.
         */
        private final class KioskActivityComponentImpl
                implements
                KioskActivityComponent {

            /**
             * The base set, the menu trio, then the cached BooleanStoreAttachable in the
             * kiosk-tracker slot.
             */
            @SuppressWarnings("unchecked")
            private PurpleKioskActivity injectKioskActivity2(PurpleKioskActivity instance) {
                PurpleBaseActivityInjector.setStatusProvider(instance, appStatusProviderFactory.get());
                PurpleBaseActivityInjector.setActionUrlManager(instance, actionUrlProvider.get());
                PurpleBaseActivityInjector.setConfig(instance, configProviderFactory.get());
                PurpleBaseActivityInjector.setTracking(instance, userActionProvider.get());
                PurpleBaseActivityInjector.setStatusManager(instance, statusManagerProvider.get());
                PurpleBaseActivityInjector.setManager(instance, applicationComponentsProvider.get());
                AppMenuMembersInjector.injectAppMenu(instance, menuProvider.get());
                AppMenuMembersInjector.injectFeatureComponent(instance, workerHelperProvider.get());
                AppMenuMembersInjector.injectAppComponent(instance, pushUrlProvider.get());
                KioskActivityMembersInjector.injectKioskTracker(instance, webViewProvider.get());
                return instance;
            }

            @Override
            public void injectKioskActivity(PurpleKioskActivity kioskActivity) {
                injectKioskActivity2(kioskActivity);
            }
        }

        private final class KioskActivityComponentBuilder
                implements
                KioskActivityComponent.KioskActivityComponentBuilder {

            @Override
            @Deprecated
            public KioskActivityComponent.KioskActivityComponentBuilder setKioskModule(KioskActivityListener kioskModuleParam) {
                kioskModule(kioskModuleParam);
                return this;
            }

            @Override
            public KioskActivityComponent build() {
                return new KioskActivityComponentImpl();
            }

            @Deprecated
            public KioskActivityComponentBuilder kioskModule(KioskActivityListener kioskModuleParam) {
                Preconditions.checkNotNull(kioskModuleParam);
                return this;
            }
        }
    }

    // Requires an activity. build() throws IllegalStateException naming Activity if none was set,
    // and setActivity throws NullPointerException on null.
    private final class ActivityComponentBuilder
            implements
            PurpleActivityComponent.Builder {

        private Activity activity;

        @Override
        public PurpleActivityComponent.Builder activity(Activity activityParam) {
            setActivity(activityParam);
            return this;
        }

        @Override
        public PurpleActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(activity);
        }

        public ActivityComponentBuilder setActivity(Activity activityParam) {
            this.activity = Preconditions.checkNotNull(activityParam);
            return this;
        }
    }

    // Static, because it runs before any root exists. build() checks the Application first and
    // then the FirebaseTokenService, so a builder missing both reports the Application; null
    // arguments fail in the setters instead.
    private static final class AppComponentBuilder
            implements
            PurpleComponent.ComponentBuilder {

        private Application application;

        private FirebaseTokenService firebaseTokenService;

        @Override
        public PurpleComponent.ComponentBuilder application(Application applicationParam) {
            setApplication(applicationParam);
            return this;
        }

        @Override
        public PurpleComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(firebaseTokenService, FirebaseTokenService.class);
            // Each build() creates a separate root with its own cached objects, so calling it
            // twice gives two independent graphs.
            return new DaggerPurpleComponent(application, firebaseTokenService);
        }

        @Override
        public PurpleComponent.ComponentBuilder pushModule(FirebaseTokenService pushModule) {
            setPushModule(pushModule);
            return this;
        }

        public AppComponentBuilder setApplication(Application application) {
            // A later call replaces an earlier value; null throws NullPointerException here rather
            // than at build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public AppComponentBuilder setPushModule(FirebaseTokenService firebaseTokenService) {
            // Same rules as setApplication: the last call wins and null is rejected at once.
            this.firebaseTokenService = Preconditions.checkNotNull(firebaseTokenService);
            return this;
        }
    }
}
