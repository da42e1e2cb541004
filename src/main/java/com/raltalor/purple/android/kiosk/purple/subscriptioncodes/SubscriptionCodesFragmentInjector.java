/*
 * Fills the fragment's injected fields through static setters, each writing one field directly.
 * The fragment reads these fields without null checks in onViewCreated, onStart, onResume, onPause
 * and the code add, remove and refresh paths. So the setters must run before those callbacks.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptioncodes;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import javax.inject.Provider;

public final class SubscriptionCodesFragmentInjector {

    /**
     * The constructor keeps none of its providers. All injection happens through the static
     * methods.
     */
    public SubscriptionCodesFragmentInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<KioskPresenter> issueRepositoryProvider, Provider<KioskConfiguration> subscriptionManagerProvider, Provider<BillingClient> activationEventSourceProvider, Provider<SubscriptionCodeSource> subscriptionCodeStoreProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    }

    /**
     * Used in onStart to read whether coupons and print subscriptions are enabled.
     */
    public static void injectSubscriptionManager(SubscriptionCodesFragment instance, KioskConfiguration subscriptionManager) {
        instance.subscriptionManager = subscriptionManager;
    }

    /**
     * Used in onStart to look up the issue named by the fragment's issueId.
     */
    public static void injectIssueRepository(SubscriptionCodesFragment instance, KioskPresenter issueRepository) {
        instance.issueRepository = issueRepository;
    }

    /**
     * Used by onResume, onPause and onTextChanged.
     */
    public static void injectConnectivityMonitor(SubscriptionCodesFragment instance, ConnectivityMonitor connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    /**
     * onViewCreated registers the fragment's listener with this source.
     */
    public static void injectActivationEventSource(SubscriptionCodesFragment instance, BillingClient activationEventSource) {
        instance.activationEventSource = activationEventSource;
    }

    /**
     * Used to read, add and remove the stored codes.
     */
    public static void injectSubscriptionCodeStore(SubscriptionCodesFragment instance, SubscriptionCodeSource subscriptionCodeStore) {
        instance.subscriptionCodeStore = subscriptionCodeStore;
    }
}
