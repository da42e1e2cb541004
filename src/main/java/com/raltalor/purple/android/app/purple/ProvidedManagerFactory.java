/*
 * Dagger factory that builds ApplicationComponents by handing a KioskModuleProvider and a long
 * list of dependency Providers to AppModule.provideApplicationComponents. Only the
 * KioskModuleProvider is resolved in get. Every other dependency is passed on as its Provider, so
 * whether and when each is created is left to the module method. The constructor, create,
 * provideManager and get all take the dependencies in one fixed order, and that order must be kept
 * in step across all four when a dependency is added or moved.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.kiosk.KioskModuleProvider;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.plugin.PluginRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a Dagger Factory, get is the method the graph calls to obtain the components, and create is
 * the static way to build the factory from its Providers.
 */
public final class ProvidedManagerFactory implements Factory<ApplicationComponents> {

    /**
     * Fields are declared in a different order from the constructor parameters. Only the parameter
     * order matters, because values are passed by position.
     */
    private final Provider<ActionUrlManager> actionUrlManagerProvider;
    private final Provider<AppInitializer> appInitializerProvider;
    private final Provider<AppMenuController> appMenuControllerProvider;
    private final Provider<AppSettings> appSettingsProvider;
    private final Provider<BooleanStoreAttachable> booleanStoreAttachableProvider;
    private final Provider<ByteCache> byteCacheProvider;
    private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

    /**
     * The only dependency that get resolves itself. provideManager receives the resulting
     * instance, not the Provider.
     */
    private final Provider<KioskModuleProvider> kioskModuleProvider;
    private final Provider<ConsentManagementPlatform> consentManagementPlatformProvider;
    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<FileWatcher> fileWatcherProvider;

    private final Provider<FontManager> fontManagerProvider;
    private final Provider<IssueListener> issueListenerProvider;
    private final Provider<MenuItemsHolder> menuItemsHolderProvider;
    private final Provider<MetadataProvider> metadataProvider;
    private final Provider<PageStateRepository> pageStateRepositoryProvider;
    private final Provider<PluginRegistry> pluginRegistryProvider;
    private final Provider<PushManager> pushManagerProvider;
    private final Provider<SettingsStore> settingsStoreProvider;
    private final Provider<StringResolver> stringResolverProvider;
    private final Provider<ViewStateSource> viewStateSourceProvider;
    private final Provider<TrackingManager> trackingManagerProvider;

    /**
     * Stores each Provider without calling it, so building the factory creates none of the
     * dependencies. Each parameter maps to the field of the same name, except contentManager,
     * which is stored in contentManagerProvider.
     */
    public ProvidedManagerFactory(Provider<KioskModuleProvider> kioskModuleProvider, Provider<ContentManager> contentManager, Provider<IssueListener> issueListenerProvider, Provider<PushManager> pushManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ByteCache> byteCacheProvider, Provider<SettingsStore> settingsStoreProvider, Provider<AppMenuController> appMenuControllerProvider, Provider<PageStateRepository> pageStateRepositoryProvider, Provider<FontManager> fontManagerProvider, Provider<AppInitializer> appInitializerProvider, Provider<BooleanStoreAttachable> booleanStoreAttachableProvider, Provider<MetadataProvider> metadataProvider, Provider<MenuItemsHolder> menuItemsHolderProvider, Provider<FileWatcher> fileWatcherProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<AppSettings> appSettingsProvider, Provider<ViewStateSource> viewStateSourceProvider, Provider<StringResolver> stringResolverProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider, Provider<PluginRegistry> pluginRegistryProvider, Provider<TrackingManager> trackingManagerProvider) {
        this.kioskModuleProvider = kioskModuleProvider;
        this.contentManagerProvider = contentManager;
        this.issueListenerProvider = issueListenerProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.byteCacheProvider = byteCacheProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.appMenuControllerProvider = appMenuControllerProvider;
        this.pageStateRepositoryProvider = pageStateRepositoryProvider;
        this.fontManagerProvider = fontManagerProvider;
        this.appInitializerProvider = appInitializerProvider;
        this.booleanStoreAttachableProvider = booleanStoreAttachableProvider;
        this.metadataProvider = metadataProvider;
        this.menuItemsHolderProvider = menuItemsHolderProvider;
        this.fileWatcherProvider = fileWatcherProvider;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.viewStateSourceProvider = viewStateSourceProvider;
        this.stringResolverProvider = stringResolverProvider;
        this.consentManagementPlatformProvider = consentManagementPlatformProvider;
        this.pluginRegistryProvider = pluginRegistryProvider;
        this.trackingManagerProvider = trackingManagerProvider;
    }

    /**
     * Forwards its arguments unchanged and in the same order to the constructor, adding no checks
     * of its own. Because each Provider has a different type argument, swapping two positions in a
     * call here does not compile.
     */
    public static ProvidedManagerFactory create(Provider<KioskModuleProvider> kioskModuleProvider, Provider<ContentManager> contentManager, Provider<IssueListener> issueListenerProvider, Provider<PushManager> pushManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ByteCache> byteCacheProvider, Provider<SettingsStore> settingsStoreProvider, Provider<AppMenuController> appMenuControllerProvider, Provider<PageStateRepository> pageStateRepositoryProvider, Provider<FontManager> fontManagerProvider, Provider<AppInitializer> appInitializerProvider, Provider<BooleanStoreAttachable> booleanStoreAttachableProvider, Provider<MetadataProvider> metadataProvider, Provider<MenuItemsHolder> menuItemsHolderProvider, Provider<FileWatcher> fileWatcherProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<AppSettings> appSettingsProvider, Provider<ViewStateSource> viewStateSourceProvider, Provider<StringResolver> stringResolverProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider, Provider<PluginRegistry> pluginRegistryProvider, Provider<TrackingManager> trackingManagerProvider) {
        return new ProvidedManagerFactory(kioskModuleProvider, contentManager, issueListenerProvider, pushManagerProvider, actionUrlManagerProvider, byteCacheProvider, settingsStoreProvider, appMenuControllerProvider, pageStateRepositoryProvider, fontManagerProvider, appInitializerProvider, booleanStoreAttachableProvider, metadataProvider, menuItemsHolderProvider, fileWatcherProvider, connectivityMonitorProvider, appSettingsProvider, viewStateSourceProvider, stringResolverProvider, consentManagementPlatformProvider, pluginRegistryProvider, trackingManagerProvider);
    }

    /**
     * Static, so callers that already hold a KioskModuleProvider instance can build the components
     * without a factory object. Every argument goes by position to
     * AppModule.provideApplicationComponents, so this parameter list must follow that method's
     * order.
     */
    public static ApplicationComponents provideManager(KioskModuleProvider moduleProvider, Provider<ContentManager> contentManager, Provider<IssueListener> issueListenerProvider, Provider<PushManager> pushManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<ByteCache> byteCacheProvider, Provider<SettingsStore> settingsStoreProvider, Provider<AppMenuController> appMenuControllerProvider, Provider<PageStateRepository> pageStateRepositoryProvider, Provider<FontManager> fontManagerProvider, Provider<AppInitializer> appInitializerProvider, Provider<BooleanStoreAttachable> booleanStoreAttachableProvider, Provider<MetadataProvider> metadataProvider, Provider<MenuItemsHolder> menuItemsHolderProvider, Provider<FileWatcher> fileWatcherProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<AppSettings> appSettingsProvider, Provider<ViewStateSource> viewStateSourceProvider, Provider<StringResolver> stringResolverProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider, Provider<PluginRegistry> pluginRegistryProvider, Provider<TrackingManager> trackingManagerProvider) {
        // Apart from the first argument, the module method receives Providers rather than
        // instances. It can therefore create each dependency when it first needs it, or never
        // create one it does not use.
        ApplicationComponents result = AppModule.provideApplicationComponents(moduleProvider, contentManager, issueListenerProvider, pushManagerProvider, actionUrlManagerProvider, byteCacheProvider, settingsStoreProvider, appMenuControllerProvider, pageStateRepositoryProvider, fontManagerProvider, appInitializerProvider, booleanStoreAttachableProvider, metadataProvider, menuItemsHolderProvider, fileWatcherProvider, connectivityMonitorProvider, appSettingsProvider, viewStateSourceProvider, stringResolverProvider, consentManagementPlatformProvider, pluginRegistryProvider, trackingManagerProvider);
        // Preconditions.checkNotNull throws NullPointerException with this message. A module
        // method that returns null therefore fails here, at provision time, instead of later
        // wherever the components are used.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public ApplicationComponents get() {
        // Each call resolves kioskModuleProvider again, and whether that yields a new instance
        // depends on the Provider behind it. The remaining fields are passed as the Provider
        // objects themselves and are never called here.
        return provideManager(this.kioskModuleProvider.get(), this.contentManagerProvider, this.issueListenerProvider, this.pushManagerProvider, this.actionUrlManagerProvider, this.byteCacheProvider, this.settingsStoreProvider, this.appMenuControllerProvider, this.pageStateRepositoryProvider, this.fontManagerProvider, this.appInitializerProvider, this.booleanStoreAttachableProvider, this.metadataProvider, this.menuItemsHolderProvider, this.fileWatcherProvider, this.connectivityMonitorProvider, this.appSettingsProvider, this.viewStateSourceProvider, this.stringResolverProvider, this.consentManagementPlatformProvider, this.pluginRegistryProvider, this.trackingManagerProvider);
    }
}
