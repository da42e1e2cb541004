/*
 * Static provider methods that build the app's shared services: the OkHttp and Retrofit network
 * stack, a Room bookmark database with its migration chain, preference-backed stores, and
 * tracking, push, consent and status managers. The kiosk component is built and wired here as
 * well. Most methods construct a concrete class and return it under an interface type, while the
 * methods at the end return their argument unchanged, so one object can satisfy several dependency
 * types. The network pieces chain together: the logging interceptor and the interceptor set feed
 * createHttpClient, and that client and provideBaseUrl feed provideRetrofit, which creates
 * AppStatusAPI and PushRegistrationAPI. Methods that take Provider arguments rather than instances
 * leave those dependencies to be resolved later by the object that receives them.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.bookmarks.SharedPreferencesSoftBookmarkStorage;
import com.raltalor.purple.android.app.purple.bookmarks.migration.BookmarkStateMigration;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration11To12;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration12To20;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration21To22;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration22To23;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration23To24;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration24To25;
import com.raltalor.purple.android.app.purple.bookmarks.migration.Migration25To26;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailProvider;
import com.raltalor.purple.android.app.purple.kiosk.KioskModuleLoader;
import com.raltalor.purple.android.app.purple.kiosk.KioskModuleProvider;
import com.raltalor.purple.android.app.purple.kiosk.KioskShareIntentFactory;
import com.raltalor.purple.android.app.purple.kiosk.KioskTrackerAdapter;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.lifecycle.AppLifecycleTracker;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.app.purple.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.presenter.PurpleContentCatalog;
import com.raltalor.purple.android.app.purple.push.FirebaseTokenService;
import com.raltalor.purple.android.app.purple.push.NotificationPushListener;
import com.raltalor.purple.android.app.purple.push.PushManagerImpl;
import com.raltalor.purple.android.app.purple.push.PushRegistrationAPI;
import com.raltalor.purple.android.app.purple.errors.ErrorReporter;
import com.raltalor.purple.android.app.purple.errors.NoOpErrorReporter;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.purple.status.AppStatusAPI;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.purple.tracking.PurpleTrackingManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformLoader;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.commons.network.TrafficStatsSocketFactory;
import com.raltalor.purple.android.commons.network.UserAgentInterceptor;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AppModule
{

	/**
	 * RELEASE mode gets Level.NONE, so nothing is logged. Every other mode, for example TEST, logs
	 * the headers of requests and responses but not their bodies.
	 */
	public static HttpLoggingInterceptor createLoggingInterceptor(AppConfig config)
	{
		HttpLoggingInterceptor.Level level = (config.getReleaseMode() == ReleaseMode.RELEASE) ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.HEADERS;
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.setLevel(level);
		return logging;
	}

	/**
	 * Every socket is opened through TrafficStatsSocketFactory. Interceptors from the set are
	 * added in the set's iteration order, and the logging interceptor is added last, so it records
	 * each request after the set's interceptors have changed it.
	 */
	public static OkHttpClient createHttpClient(Set<Interceptor> interceptors, HttpLoggingInterceptor logging)
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.socketFactory(new TrafficStatsSocketFactory());
		for (Interceptor interceptor : interceptors)
		{
			builder.addInterceptor(interceptor);
		}
		builder.addInterceptor(logging);
		return builder.build();
	}

	public static ContentCatalog providePresenter(Application application, AppConfig config)
	{
		return new PurpleContentCatalog(application, config);
	}

	/**
	 * The database lives in a file named bookmarks.db. Room picks the upgrade path from each
	 * migration's start and end versions, not from their order in this list, and applies the steps
	 * from the stored version up to the current one. If a needed step is missing, Room fails when
	 * the database is first opened, not at build time. BookmarkStateMigration is a fresh instance,
	 * while the other steps are shared INSTANCE objects.
	 */
	public static BookmarkDatabase provideBookmarkDatabase(Application application)
	{
		RoomDatabase.Builder<BookmarkDatabase> databaseBuilder = Room.databaseBuilder(application, BookmarkDatabase.class, "bookmarks.db");
		databaseBuilder.addMigrations(Migration11To12.INSTANCE, Migration12To20.INSTANCE, new BookmarkStateMigration(), Migration21To22.INSTANCE, Migration22To23.INSTANCE, Migration23To24.INSTANCE, Migration24To25.INSTANCE, Migration25To26.INSTANCE);
		return databaseBuilder.build();
	}

	public static PurpleBookmarkManager provideBookmarkRepository(Application application, BookmarkDatabase database, TrackingManager trackingManager)
	{
		return new PurpleBookmarkManager(application, database, trackingManager);
	}

	/**
	 * Packs the channel name, release mode and issue URL template from the config, together with
	 * the AppInitializer, into one RequestParameters. provideNetworkBridge later wraps this object
	 * in an interceptor.
	 */
	public static RequestParameters provideNetworkManager(Application application, AppConfig config, AppInitializer appInitializer)
	{
		return new RequestParameters(application, config.getChannelName(), config.getReleaseMode(), config.getIssueUrlTemplate(), appInitializer);
	}

	public static NotificationPushListener provideNotificationPushListener(Application application)
	{
		return new NotificationPushListener(application);
	}

	/**
	 * init runs before the manager is returned, so every consumer gets an already initialised
	 * instance. providePushManager exposes this same object under the PushManager type.
	 */
	public static PushManagerImpl providePushManagerImpl(FirebaseTokenService tokenService, AppConfig config, PushRegistrationAPI client, PersistentDataService preferences, MetadataProvider platformInfo)
	{
		PushManagerImpl pushManager = new PushManagerImpl(tokenService, config, client, preferences, platformInfo);
		pushManager.init();
		return pushManager;
	}

	/**
	 * Settings use their own private preferences file, app_settings, which is separate from the
	 * softbookmarks file. The Resources are passed so the data service can resolve keys given as
	 * resource ids.
	 */
	public static PurpleSettingsManager provideSettingsManager(Application application)
	{
		Resources resources = application.getResources();
		SharedPreferences sharedPreferences = application.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
		SharedPreferencesDataService store = new SharedPreferencesDataService(resources, sharedPreferences);
		return new PurpleSettingsManager(application, store);
	}

	/**
	 * The FileWatcher passed here is the one provideTrackingStrategy picks by release mode, when
	 * it is wired through this module.
	 */
	public static TrackingManager provideTrackingManager(Application application, FontManager fontManager, AppConfig config, ActionUrlManager actionUrlManager, PushManager pushManager, FileWatcher trackingStrategy, ConsentManagementPlatform consentManagementPlatform)
	{
		return new PurpleTrackingManager(application, fontManager, config, actionUrlManager, pushManager, trackingStrategy, consentManagementPlatform);
	}

	/**
	 * Response bodies are parsed with Gson. Every call goes through the given OkHttp client, so
	 * its interceptors and logging also apply to the API interfaces created from this Retrofit.
	 * Relative endpoint paths resolve against baseUrl, which must end with a slash.
	 */
	public static Retrofit provideRetrofit(OkHttpClient client, HttpUrl baseUrl)
	{
		return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).client(client).baseUrl(baseUrl).build();
	}

	public static SharingManager provideSharingManager(AppSettings settingsDataService, IssueActionsHost sessionStore)
	{
		return new SharingManager(settingsDataService);
	}

	public static IntentProvider provideIntentProvider(Application application, AppConfig config)
	{
		return new KioskShareIntentFactory(application, config);
	}

	/**
	 * Wraps whatever SharedPreferences is bound. Unlike provideSettingsManager, the preferences
	 * file comes from the caller rather than being opened here.
	 */
	public static PersistentDataService providePersistentDataService(Resources resources, SharedPreferences sharedPreferences)
	{
		return new SharedPreferencesDataService(resources, sharedPreferences);
	}

	public static ByteCache provideSoftBookmarkStorage(SharedPreferences preferences)
	{
		return new SharedPreferencesSoftBookmarkStorage(preferences);
	}

	/**
	 * Soft bookmarks get their own private preferences file, softbookmarks.
	 * provideSoftBookmarkStorage wraps such preferences in a ByteCache.
	 */
	public static SharedPreferences provideSoftBookmarksPreferences(Application application)
	{
		return application.getSharedPreferences("softbookmarks", Context.MODE_PRIVATE);
	}

	public static Interceptor provideUserAgentInterceptor()
	{
		return UserAgentInterceptor.create("PK Android", "6.2.8");
	}

	/**
	 * The plugin manager receives Providers, not instances. It can therefore be built before the
	 * consent platform, initializer, settings and view-state objects are ready, and it obtains
	 * them later by calling get.
	 */
	public static PluginRegistry pluginRegistry(Application application, Provider<ConsentManagementPlatform> consentPlatformProvider, Provider<AppInitializer> networkProvider, Provider<AppSettings> configProvider, Provider<ViewStateSource> storageProvider)
	{
		return new PluginManager(application, consentPlatformProvider, networkProvider, configProvider, storageProvider);
	}

	public static ActionUrlManager provideActionUrlManager(Application application)
	{
		return new DefaultActionUrlManager(application);
	}

	public static KioskModuleProvider provideKioskModuleProvider(Application application, AppConfig config)
	{
		return new KioskModuleLoader(application, config);
	}

	/**
	 * Retrofit builds the implementation from the interface's annotations, so its calls share the
	 * client, interceptors and Gson parsing set up in provideRetrofit. PushRegistrationAPI is
	 * created the same way.
	 */
	public static AppStatusAPI provideAppStatusApi(Retrofit retrofit)
	{
		return retrofit.create(AppStatusAPI.class);
	}

	public static AppStatusManager provideAppStatusManager(Application application, AppConfig config, ConnectivityMonitor connectivityService, PersistentDataService persistentDataService, AppStatusAPI appStatusAPI)
	{
		return new AppStatusManager(application, config, connectivityService, persistentDataService, appStatusAPI);
	}

	public static HttpUrl provideBaseUrl(AppConfig config)
	{
		HttpUrl.Builder builder = HttpUrl.get(config.getAppUrl()).newBuilder();
		builder.addPathSegment("");
		return builder.build();
	}

	public static ConnectivityMonitor provideConnectivityService(ConnectivityManager connectivityManager, Application application)
	{
		return new ConnectivityServiceImpl(application, connectivityManager);
	}

	/**
	 * The loader decides which consent implementation is used. This method only asks it to create
	 * one.
	 */
	public static ConsentManagementPlatform provideConsentManagementPlatform(ConsentManagementPlatformLoader cmpLoader)
	{
		return cmpLoader.createConsentManagementPlatform();
	}

	/**
	 * Each call returns a new DelegatingListenerHolder.
	 */
	public static BooleanStoreAttachable provideAppController()
	{
		return new DelegatingListenerHolder();
	}

	public static ContentManager provideContentManager(Application application)
	{
		return AndroidContentManager.getOrCreate(application);
	}

	public static Interceptor provideNetworkBridge(RequestParameters info)
	{
		return new DefaultParamsInterceptor(info);
	}

	public static Serializer provideSerializer()
	{
		AnnotationStrategy strategy = new AnnotationStrategy();
		return new Persister(strategy);
	}

	public static IssueApi kioskSession(ApplicationComponents applicationComponents)
	{
		return applicationComponents.getIssueApi();
	}

	/**
	 * TEST mode gets a new ErrorReporter on each call. Every other mode, including RELEASE, gets
	 * the shared NoOpErrorReporter.INSTANCE.
	 */
	public static FileWatcher provideTrackingStrategy(AppConfig appConfig)
	{
		if (appConfig.getReleaseMode() == ReleaseMode.TEST)
		{
			return new ErrorReporter();
		}
		else
		{
			return NoOpErrorReporter.INSTANCE;
		}
	}

	public static FeedbackEmailProvider provideFeedbackEmailProvider(Application application, FontManager fontManager, AppInitializer appInitializer, ApplicationComponents applicationComponents, ContentCatalog catalog, TrackingManager trackingManager, FileWatcher fileWatcher)
	{
		return new FeedbackEmailProvider(application, fontManager, appInitializer, applicationComponents, catalog, trackingManager, fileWatcher);
	}

	public static PushRegistrationAPI providePushRegistrationApi(Retrofit retrofit)
	{
		return retrofit.create(PushRegistrationAPI.class);
	}

	/**
	 * Asks the loader for the kiosk module. When one exists, it receives the activity class and a
	 * Provider for each service, so it can fetch any of them lazily instead of needing them all
	 * built up front. When the loader returns null, no setter runs and null is returned, and
	 * sessionStore and kioskSession depend on this result.
	 */
	public static ApplicationComponents provideApplicationComponents(KioskModuleProvider kioskModuleProvider, Provider<ContentManager> contentManagerProvider, Provider<IssueListener> issueListenerProvider, Provider<PushManager> pushManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ByteCache> byteCacheProvider, Provider<SettingsStore> settingsStoreProvider, Provider<AppMenuController> appMenuControllerProvider, Provider<PageStateRepository> pageStateRepositoryProvider, Provider<FontManager> fontManagerProvider, Provider<AppInitializer> appInitializerProvider, Provider<BooleanStoreAttachable> appInitializerHolderProvider, Provider<MetadataProvider> metadataProvider, Provider<MenuItemsHolder> menuItemsHolderProvider, Provider<FileWatcher> fileWatcherProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<AppSettings> appSettingsProvider, Provider<ViewStateSource> viewStateSourceProvider, Provider<StringResolver> stringResolverProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider, Provider<PluginRegistry> pluginRegistryProvider, Provider<TrackingManager> trackingManagerProvider)
	{
		ApplicationComponents kioskModule = kioskModuleProvider.getKioskModule();
		if (kioskModule != null)
		{
			kioskModule.setActivityClass(PurpleKioskActivity.class);
			kioskModule.setContentManager(contentManagerProvider);
			kioskModule.setIssueListener(issueListenerProvider);
			kioskModule.setByteCache(byteCacheProvider);
			kioskModule.setActionUrlManager(actionUrlManagerProvider);
			kioskModule.setPushManagerProvider(pushManagerProvider);
			kioskModule.setSettings(settingsStoreProvider);
			kioskModule.setAppMenuController(appMenuControllerProvider);
			kioskModule.setPageStateRepository(pageStateRepositoryProvider);
			kioskModule.setFontManager(fontManagerProvider);
			kioskModule.setAppInitializer(appInitializerProvider);
			kioskModule.setBooleanStoreAttachable(appInitializerHolderProvider);
			kioskModule.setMenuItemsHolder(menuItemsHolderProvider);
			kioskModule.setMetadataProvider(metadataProvider);
			kioskModule.setFileWatcher(fileWatcherProvider);
			kioskModule.setConnectivityMonitor(connectivityMonitorProvider);
			kioskModule.setAppSettings(appSettingsProvider);
			kioskModule.setViewStateSource(viewStateSourceProvider);
			kioskModule.setStringResolver(stringResolverProvider);
			kioskModule.setConsentManagementPlatform(consentManagementPlatformProvider);
			kioskModule.setPluginRegistry(pluginRegistryProvider);
			kioskModule.setTrackingManager(trackingManagerProvider);
			// Called after every setter, so the module initialises with all providers already in
			// place.
			kioskModule.onInitialize();
		}
		return kioskModule;
	}

	public static IssueActionsHost sessionStore(ApplicationComponents applicationComponents)
	{
		return applicationComponents.getIssueActionsHost();
	}

	/**
	 * Wraps the tracking manager as the IssueListener that provideApplicationComponents passes to
	 * the kiosk module through setIssueListener.
	 */
	public static IssueListener provideKioskTracker(TrackingManager tracker)
	{
		return new KioskTrackerAdapter(tracker);
	}

	/**
	 * From here to the end, each method returns its argument unchanged. This exposes one concrete
	 * object under an interface type, so consumers of either type share the same instance, and the
	 * concrete class's own provider decides how it is built.
	 */
	public static MetadataProvider provideMetadataProvider(MetadataManager platformInfo)
	{
		return platformInfo;
	}

	public static PushManager providePushManager(PushManagerImpl pushManager)
	{
		return pushManager;
	}

	public static SettingsStore provideSettingsStore(PurpleSettingsManager settingsStore)
	{
		return settingsStore;
	}

	public static MenuItemsHolder provideMenuItemsHolder(UserRolesManager userRolesManager)
	{
		return userRolesManager;
	}

	public static ViewStateSource provideViewStateSource(AppLifecycleTracker appLifecycleTracker)
	{
		return appLifecycleTracker;
	}

	public static AppMenuController provideMenuController(PurpleAppMenuManager appMenuManager)
	{
		return appMenuManager;
	}

	public static FontManager provideAppStatus(ResourceManager appStatusManager)
	{
		return appStatusManager;
	}

	public static PageStateRepository provideBookmarkHandler(PurpleBookmarkManager bookmarkManager)
	{
		return bookmarkManager;
	}

	public static AppSettings provideConfigSource(AppConfig appConfig)
	{
		return appConfig;
	}

	public static AppInitializer provideDeviceIdProvider(DeviceIdProvider deviceIdProvider)
	{
		return deviceIdProvider;
	}

	public static StringResolver bindDynamicConfig(PurpleDynamicConfigManager dynamicConfigManager)
	{
		return dynamicConfigManager;
	}

}
