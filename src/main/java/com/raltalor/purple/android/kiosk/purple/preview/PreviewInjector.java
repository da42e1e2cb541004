/*
 * Writes dependencies straight into package-visible fields of a KioskIssuePreviewFragment, one
 * field per static method, so the fragment sees a dependency only after its method has run. The
 * constructor accepts providers for these and other services but keeps none of them.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;

import javax.inject.Provider;

public final class PreviewInjector {
    public PreviewInjector(Provider<com.squareup.otto.Bus> androidInjector, Provider<ViewModelProvider.Factory> viewModelFactory, Provider<IssueStore> issueContentManager,
            Provider<ApplicationComponents> kioskContext, Provider<ConnectivityMonitor> connectivityService,
            Provider<IssueListener> trackingService) {
    }

    /**
     * Each method overwrites the field unconditionally, so calling it twice keeps the last value
     * and passing null clears the field.
     */
    public static void injectPreferences(KioskIssuePreviewFragment instance, IssueStore issueContentManager) {
        instance.issueContentManager = issueContentManager;
    }

    public static void injectConnectivity(KioskIssuePreviewFragment instance, ConnectivityMonitor connectivityService) {
        instance.connectivityService = connectivityService;
    }

    public static void injectKioskContext(KioskIssuePreviewFragment instance, ApplicationComponents kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectSessionStore(KioskIssuePreviewFragment instance, IssueListener trackingService) {
        instance.trackingService = trackingService;
    }
}
