/*
 * Dagger factory that builds a SubscriptionChecker from four providers: get() resolves each
 * provider and passes the results to provideInstance, which calls the SubscriptionChecker
 * constructor. create and the constructor only store providers, so nothing is resolved until get()
 * runs.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;
import com.raltalor.purple.android.migration.SecureDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseManagerFactory2 implements Factory<SubscriptionChecker> {
    private final Provider<BillingService> billingProvider;
    private final Provider<ConnectivityMonitor> connectivityProvider;
    private final Provider<SecureDataService> settingsProvider;
    private final Provider<SubscriptionAPI> subscriptionApiProvider;

    /**
     * Parameter order (billing, settings, connectivity, subscription API) differs from field
     * declaration order; callers must follow this order, and create mirrors it.
     */
    public PurchaseManagerFactory2(Provider<BillingService> billingProvider, Provider<SecureDataService> settingsProvider, Provider<ConnectivityMonitor> connectivityProvider, Provider<SubscriptionAPI> subscriptionApiProvider) {
        this.billingProvider = billingProvider;
        this.settingsProvider = settingsProvider;
        this.connectivityProvider = connectivityProvider;
        this.subscriptionApiProvider = subscriptionApiProvider;
    }

    public static PurchaseManagerFactory2 create(Provider<BillingService> billingProvider, Provider<SecureDataService> settingsProvider, Provider<ConnectivityMonitor> connectivityProvider, Provider<SubscriptionAPI> subscriptionApiProvider) {
        return new PurchaseManagerFactory2(billingProvider, settingsProvider, connectivityProvider, subscriptionApiProvider);
    }

    /**
     * Argument order must line up with the SubscriptionChecker constructor; this can be called
     * directly when the four dependencies are already in hand.
     */
    public static SubscriptionChecker provideInstance(BillingService billingService, SecureDataService secureDataService, ConnectivityMonitor connectivityMonitor, SubscriptionAPI subscriptionAPI) {
        return new SubscriptionChecker(billingService, secureDataService, connectivityMonitor, subscriptionAPI);
    }

    /**
     * Each call constructs a new SubscriptionChecker; the providers decide whether the
     * dependencies themselves are shared.
     */
    @Override
    public SubscriptionChecker get() {
        return provideInstance(billingProvider.get(), settingsProvider.get(), connectivityProvider.get(), subscriptionApiProvider.get());
    }
}
