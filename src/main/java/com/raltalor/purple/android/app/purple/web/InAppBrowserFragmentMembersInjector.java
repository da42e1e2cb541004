/*
 * Static helpers that assign a connectivity monitor and a component store directly into the fields
 * of an existing in-app browser fragment, one field per call. The fragment instance must already
 * exist, and because its fields are written from outside its class they must be visible within
 * this package.
 */
package com.raltalor.purple.android.app.purple.web;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;

import javax.inject.Provider;

public final class InAppBrowserFragmentMembersInjector {

    public static void setConnectivityMonitor(final InAppBrowserFragment instance,
                                              final ConnectivityMonitor connectivityMonitor) {
        // Replaces any monitor already set; passing null leaves the field null.
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void setStorage(final InAppBrowserFragment instance, final ApplicationComponents storage) {
        instance.storage = storage;
    }

    public InAppBrowserFragmentMembersInjector(
        Provider<TrackingManager> trackingManagerProvider,
        Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider,
        Provider<ApplicationComponents> storageProvider,
        Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    }

}
