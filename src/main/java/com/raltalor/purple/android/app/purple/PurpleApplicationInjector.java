/*
 * Writes dependencies straight into fields of a PurpleApplication through static setters, one
 * field per setter, with no checks and no order among them. Some setters store a Provider, leaving
 * resolution to whoever reads the field, while others store an instance that is already built.
 * Several setter names differ from the field they write, so the field named in each body is the
 * one that changes.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.push.NotificationPushListener;
import com.raltalor.purple.android.app.purple.rating.RatingPolicy;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import javax.inject.Provider;

public final class PurpleApplicationInjector {
    public PurpleApplicationInjector(Provider<AppConfig> configProvider, Provider<AppInitializer> pushProvider, Provider<AppStatusManager> appStatusProvider, Provider<ResourceManager> appStatusCheckerProvider, Provider<ContentCatalog> moduleRegistryProvider, Provider<BooleanStoreAttachable> contentAccessProvider, Provider<PushManager> pushManagerProvider, Provider<ViewStateSource> transitionProvider, Provider<ApplicationComponents> moduleProvider, Provider<ActivityActionUrlHandler> appSessionProvider, Provider<NotificationPushListener> pushRegistryProvider, Provider<AppInitializationManager> initializationManagerProvider, Provider<RatingPolicy> settingsManagerProvider, Provider<PurpleDynamicConfigManager> dynamicConfigManagerProvider, Provider<PluginRegistry> connectivityMonitorProvider) {
    }

    public static void setConfigProvider(PurpleApplication instance, Provider<AppConfig> configProvider) {
        instance.configProvider = configProvider;
    }

    public static void setInitializationManager(PurpleApplication instance, AppInitializationManager initializationManager) {
        instance.initializationManager = initializationManager;
    }

    /**
     * Stores the Provider of ViewStateSource in transitionProvider.
     */
    public static void setTrackerProvider(PurpleApplication instance, Provider<ViewStateSource> transitionProvider) {
        instance.transitionProvider = transitionProvider;
    }

    public static void setStatusProvider(PurpleApplication instance, Provider<AppStatusManager> appStatusProvider) {
        instance.appStatusProvider = appStatusProvider;
    }

    /**
     * Writes contentAccessProvider, a Provider of BooleanStoreAttachable.
     */
    public static void setManagerProvider(PurpleApplication instance, Provider<BooleanStoreAttachable> contentAccessProvider) {
        instance.contentAccessProvider = contentAccessProvider;
    }

    /**
     * Writes contentRepositoryProvider, whose Provider yields the AppInitializer.
     */
    public static void setPushProvider(PurpleApplication instance, Provider<AppInitializer> contentRepositoryProvider) {
        instance.contentRepositoryProvider = contentRepositoryProvider;
    }

    /**
     * Sets serviceRegistry to an ApplicationComponents instance rather than a Provider.
     */
    public static void setCoreManager(PurpleApplication instance, ApplicationComponents serviceRegistry) {
        instance.serviceRegistry = serviceRegistry;
    }

    /**
     * Writes moduleRegistryProvider, a Provider of ContentCatalog.
     */
    public static void setConnectivityProvider(PurpleApplication instance, Provider<ContentCatalog> moduleRegistryProvider) {
        instance.moduleRegistryProvider = moduleRegistryProvider;
    }

    /**
     * Stores the ActivityActionUrlHandler in appSession.
     */
    public static void setHelper(PurpleApplication instance, ActivityActionUrlHandler appSession) {
        instance.appSession = appSession;
    }

    /**
     * Stores the NotificationPushListener in pushRegistry.
     */
    public static void setPushHandler(PurpleApplication instance, NotificationPushListener pushRegistry) {
        instance.pushRegistry = pushRegistry;
    }

    /**
     * Stores the RatingPolicy in settingsManager.
     */
    public static void setWorkerHelper(PurpleApplication instance, RatingPolicy settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void setDynamicConfigManager(PurpleApplication instance, PurpleDynamicConfigManager dynamicConfigManager) {
        instance.dynamicConfigManager = dynamicConfigManager;
    }

    /**
     * The connectivityMonitor field receives a PluginRegistry.
     */
    public static void setSettings(PurpleApplication instance, PluginRegistry connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    /**
     * appStatusCheckerProvider supplies the ResourceManager, which is separate from the
     * AppStatusManager Provider set by setStatusProvider.
     */
    public static void setStatusManagerProvider(PurpleApplication instance, Provider<ResourceManager> appStatusCheckerProvider) {
        instance.appStatusCheckerProvider = appStatusCheckerProvider;
    }

    public static void setPushManagerProvider(PurpleApplication instance, Provider<PushManager> pushManagerProvider) {
        instance.pushManagerProvider = pushManagerProvider;
    }
}
