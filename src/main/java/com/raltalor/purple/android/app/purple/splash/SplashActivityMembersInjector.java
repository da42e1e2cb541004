/*
 * Writes injected dependencies into SplashActivity's package-private fields through two static
 * setters, one for the initialization manager and one for the consent platform. The constructor
 * takes providers for these and for other managers but keeps none of them, so only the static
 * methods change anything.
 */
package com.raltalor.purple.android.app.purple.splash;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class SplashActivityMembersInjector {

    public SplashActivityMembersInjector(Provider<AppStatusManager> statusManagerProvider, Provider<ActionUrlManager> manager, Provider<AppConfig> configProvider, Provider<TrackingManager> provider, Provider<ResourceManager> managerProvider, Provider<ApplicationComponents> componentsProvider, Provider<AppInitializationManager> initializationManagerProvider, Provider<ConsentManagementPlatform> consentManagementPlatformProvider) {
    }

    public static void injectInitializationManager(SplashActivity instance, AppInitializationManager manager) {
        // Sharing SplashActivity's package is what lets this class write the package-private
        // field.
        instance.initializationManager = manager;
    }

    public static void injectConsentManager(SplashActivity instance, ConsentManagementPlatform manager) {
        instance.consentManager = manager;
    }
}
