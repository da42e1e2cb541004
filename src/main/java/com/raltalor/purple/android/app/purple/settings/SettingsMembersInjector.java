/*
 * Sets the dependencies of a SettingsFragment by writing straight into its fields. Each static
 * method assigns exactly one field, and the methods can be called in any order. The constructor
 * takes providers for the same five types but keeps none of them, so instances carry no state and
 * only the static methods do any work.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformLoader;
import com.raltalor.purple.android.content.ContentManager;

/**
 * Helper class to inject dependencies into the fields of SettingsFragment.
 */
public final class SettingsMembersInjector {

    public SettingsMembersInjector(
            javax.inject.Provider<ContentManager> contentManagerProvider,
            javax.inject.Provider<TrackingManager> trackingManagerProvider,
            javax.inject.Provider<ConsentManagementPlatformLoader> consentManagementPlatformLoaderProvider,
            javax.inject.Provider<AppConfig> appConfigProvider,
            javax.inject.Provider<ApplicationComponents> applicationComponentsProvider) {
        // the providers are not stored
    }

    /**
     * No null check is made here or in the other inject methods. Whatever is passed, null
     * included, is stored as is.
     */
    public static void injectContentManager(SettingsFragment fragment, ContentManager contentManager) {
        fragment.contentManager = contentManager;
    }

    public static void injectTrackingManager(SettingsFragment fragment, TrackingManager trackingManager) {
        fragment.trackingManager = trackingManager;
    }

    public static void injectConsentManager(SettingsFragment fragment, ConsentManagementPlatformLoader consentFactory) {
        fragment.consentManagementPlatformFactory = consentFactory;
    }

    public static void injectConfigManager(SettingsFragment fragment, AppConfig configurationManager) {
        fragment.appConfigurationManager = configurationManager;
    }

    public static void injectKioskContext(SettingsFragment fragment, ApplicationComponents components) {
        fragment.kioskContext = components;
    }
}
