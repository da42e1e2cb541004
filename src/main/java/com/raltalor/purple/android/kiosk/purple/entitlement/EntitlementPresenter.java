/*
 * Presenter for EntitlementFragment. It passes every dependency straight to
 * BaseEntitlementPresenter and only adds offline-mode handling to the login-state update.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;

public class EntitlementPresenter extends BaseEntitlementPresenter<EntitlementView> {

    public EntitlementPresenter(
        KioskConfiguration config,
        EntitlementManager manager,
        BillingClient billingClient,
        IssueActionsHost issueActionsHost,
        ConnectivityMonitor connectivity,
        IssueStore issueContentManager,
        ApplicationComponents applicationComponents,
        KioskFragmentFactory fragmentFactory,
        IssueListener issueListener
    ) {
        super(config, manager, billingClient, issueActionsHost, connectivity, issueContentManager, applicationComponents, fragmentFactory, issueListener);
    }

    @Override
    protected void updateUiForLoginState(EntitlementManager.LoginState loginState) {
        super.updateUiForLoginState(loginState);
        if (view != null && config.isOfflineModeEnabled()) {
            view.setAccountEnabled(false);
            view.setProgressVisible(false);
        }
    }
}
