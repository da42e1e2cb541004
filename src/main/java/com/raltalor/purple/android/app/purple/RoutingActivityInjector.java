/*
 * Sets two fields of a RoutingActivity through static setters. The ApplicationComponents goes into
 * permissionManager and the TrackingManager into deepLinkHandler, each stored as given without
 * checks.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class RoutingActivityInjector {
    public RoutingActivityInjector(Provider<TrackingManager> deepLinkHandlerProvider, Provider<ApplicationComponents> permissionManagerProvider) {
    }

    public static void setManager(RoutingActivity instance, ApplicationComponents permissionManager) {
        instance.permissionManager = permissionManager;
    }

    public static void setTracking(RoutingActivity instance, TrackingManager deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }
}
