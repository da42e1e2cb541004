/*
 * Dagger factory for PurpleIssueContentManager that holds nine providers and, on each get(),
 * resolves all of them and hands the results to provideInstance, which calls the manager's
 * constructor. The constructor and create only store providers, so no dependency is built until
 * get() runs. The Provider type parameters, not the field names, tell which dependency each field
 * supplies.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.RequestFactory;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionServiceFactory implements Factory<PurpleIssueContentManager> {
    /**
     * Supplies the SettingsStore, passed fifth to the manager.
     */
    private final Provider<SettingsStore> appSettingsProvider;
    /**
     * Supplies the ContentManager, passed first.
     */
    private final Provider<ContentManager> contentProvider;
    private final Provider<ConnectivityMonitor> connectivityProvider;
    /**
     * Supplies the BillingClient, passed third.
     */
    private final Provider<BillingClient> settingsProvider;
    /**
     * Supplies the KioskConfiguration, passed fourth.
     */
    private final Provider<KioskConfiguration> readerSettingsProvider;
    /**
     * Supplies the RequestFactory, passed last.
     */
    private final Provider<RequestFactory> downloadManagerProvider;
    private final Provider<EntitlementManager> entitlementManagerProvider;
    /**
     * Supplies the IssueListener, passed sixth.
     */
    private final Provider<IssueListener> analyticsProvider;
    /**
     * Supplies the IssueApi, passed seventh.
     */
    private final Provider<IssueApi> purchaseTrackerProvider;

    /**
     * Parameter order differs from field declaration order: content, entitlement, billing client,
     * kiosk configuration, settings store, issue listener, issue API, connectivity, request
     * factory; create takes the same order.
     */
    public SubscriptionServiceFactory(Provider<ContentManager> contentProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<BillingClient> settingsProvider, Provider<KioskConfiguration> readerSettingsProvider, Provider<SettingsStore> appSettingsProvider, Provider<IssueListener> analyticsProvider, Provider<IssueApi> purchaseTrackerProvider, Provider<ConnectivityMonitor> connectivityProvider, Provider<RequestFactory> downloadManagerProvider) {
        this.contentProvider = contentProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.settingsProvider = settingsProvider;
        this.readerSettingsProvider = readerSettingsProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.purchaseTrackerProvider = purchaseTrackerProvider;
        this.connectivityProvider = connectivityProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    public static SubscriptionServiceFactory create(Provider<ContentManager> contentProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<BillingClient> settingsProvider, Provider<KioskConfiguration> readerSettingsProvider, Provider<SettingsStore> appSettingsProvider, Provider<IssueListener> analyticsProvider, Provider<IssueApi> purchaseTrackerProvider, Provider<ConnectivityMonitor> connectivityProvider, Provider<RequestFactory> downloadManagerProvider) {
        return new SubscriptionServiceFactory(contentProvider, entitlementManagerProvider, settingsProvider, readerSettingsProvider, appSettingsProvider, analyticsProvider, purchaseTrackerProvider, connectivityProvider, downloadManagerProvider);
    }

    /**
     * Arguments go to the PurpleIssueContentManager constructor in exactly this order, so adding a
     * dependency means changing this signature, create, the constructor, the fields and get()
     * together.
     */
    public static PurpleIssueContentManager provideInstance(ContentManager contentManager, EntitlementManager entitlementManager, BillingClient billingClient, KioskConfiguration kioskConfiguration, SettingsStore settingsStore, IssueListener issueListener, IssueApi issueApi, ConnectivityMonitor connectivityMonitor, RequestFactory requestFactory) {
        return new PurpleIssueContentManager(contentManager, entitlementManager, billingClient, kioskConfiguration, settingsStore, issueListener, issueApi, connectivityMonitor, requestFactory);
    }

    /**
     * Resolves the nine providers in constructor order and builds a new manager on every call;
     * whether dependencies are shared depends on how each provider is scoped.
     */
    @Override
    public PurpleIssueContentManager get() {
        return provideInstance(contentProvider.get(), entitlementManagerProvider.get(), settingsProvider.get(), readerSettingsProvider.get(), appSettingsProvider.get(), analyticsProvider.get(), purchaseTrackerProvider.get(), connectivityProvider.get(), downloadManagerProvider.get());
    }
}
