/*
 * Builds an EntitlementLoginPresenter for one EntitlementLoginFragment. It reads the LoginMode
 * from that fragment's arguments at creation time and forwards every other dependency unchanged.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

public class LoginPresenterProvider {

    /**
     * The fragment is read on every createPresenter call, so its arguments must be set before a
     * presenter is created.
     */
    private final EntitlementLoginFragment fragment;

    public LoginPresenterProvider(EntitlementLoginFragment fragment) {
        this.fragment = fragment;
    }

    public EntitlementLoginPresenter createPresenter(
            KioskConfiguration config,
            EntitlementManager entitlementManager,
            BillingClient billingClient,
            KioskPresenter kioskPresenter,
            ConnectivityMonitor connectivity,
            IssueStore deviceIdentifier,
            ApplicationComponents components,
            KioskFragmentFactory navigation,
            IssueListener eventTracker) {

        Bundle args = fragment.getArguments();
        // A missing key falls back to ordinal 0, the first LoginMode constant. Null arguments
        // throw NullPointerException, and an out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException.
        LoginMode loginMode = LoginMode.values()[args.getInt("loginMode", 0)];

        return new EntitlementLoginPresenter(loginMode, config, entitlementManager, billingClient, kioskPresenter, connectivity, deviceIdentifier, components, navigation, eventTracker);
    }
}
