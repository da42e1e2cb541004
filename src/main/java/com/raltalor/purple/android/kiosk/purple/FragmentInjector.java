/*
 * Static setters assign PaymentOptionsFragment's package-private entitlementChecker and
 * subscriptionStore fields directly; the constructor takes four providers but stores none of them,
 * so state changes only through these setters.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.IssueActionsHost;

import javax.inject.Provider;

public final class FragmentInjector {
    public FragmentInjector(Provider<com.squareup.otto.Bus> injectorProvider, Provider<ViewModelProvider.Factory> factoryProvider, Provider<KioskConfiguration> entitlementCheckerProvider, Provider<IssueActionsHost> subscriptionStoreProvider) {
    }

    public static void setEntitlementChecker(PaymentOptionsFragment paymentOptionsFragment, KioskConfiguration kioskConfiguration) {
        // Direct field access compiles only because this class shares the fragment's package.
        paymentOptionsFragment.entitlementChecker = kioskConfiguration;
    }

    public static void setSubscriptionStore(PaymentOptionsFragment paymentOptionsFragment, IssueActionsHost issueActionsHost) {
        paymentOptionsFragment.subscriptionStore = issueActionsHost;
    }
}
