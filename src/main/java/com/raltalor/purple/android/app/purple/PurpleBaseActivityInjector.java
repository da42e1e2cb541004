/*
 * Assigns dependencies directly to fields of a PurpleBaseActivity through static setters. Every
 * value here is an instance, not a Provider, and each setter writes exactly one field without
 * checks.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class PurpleBaseActivityInjector {
    public PurpleBaseActivityInjector(Provider<AppStatusManager> appStatusRepositoryProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> appConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<ResourceManager> statusManagerProvider, Provider<ApplicationComponents> permissionManagerProvider) {
    }

    public static void setActionUrlManager(PurpleBaseActivity instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    /**
     * Stores the AppConfig instance itself, whereas PurpleApplicationInjector gives the
     * application a Provider of AppConfig.
     */
    public static void setConfig(PurpleBaseActivity instance, AppConfig appConfig) {
        instance.appConfig = appConfig;
    }

    /**
     * Writes appStatusRepository with an AppStatusManager. The separate ResourceManager goes to
     * statusManager through setStatusManager.
     */
    public static void setStatusProvider(PurpleBaseActivity instance, AppStatusManager appStatusRepository) {
        instance.appStatusRepository = appStatusRepository;
    }

    /**
     * The permissionManager field receives the ApplicationComponents instance.
     */
    public static void setManager(PurpleBaseActivity instance, ApplicationComponents permissionManager) {
        instance.permissionManager = permissionManager;
    }

    public static void setStatusManager(PurpleBaseActivity instance, ResourceManager statusManager) {
        instance.statusManager = statusManager;
    }

    public static void setTracking(PurpleBaseActivity instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }
}
