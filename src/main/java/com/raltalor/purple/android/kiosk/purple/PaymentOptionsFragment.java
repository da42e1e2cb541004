/*
 * Payment options screen that hosts three child fragments in its layout: entitlement,
 * subscriptions and subscription codes. The factory methods store an optional issue id in the
 * arguments, and dependencies are injected through KioskComponent. onViewCreated captures the
 * entitlement container from the inflated view, and onActivityCreated adds any missing children
 * and reveals that container when entitlement applies. onDialogResult lets a child show or hide
 * its own container.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptioncodes.SubscriptionCodesFragment;

public class PaymentOptionsFragment extends KioskFragmentBase implements DialogListener {
    /**
     * Non-null only between onViewCreated and onFragmentStopped; onActivityCreated dereferences it
     * when entitlement is shown, relying on the view already having been created.
     */
    private ViewGroup entitlementContainer;
    /**
     * Package-private so FragmentInjector can assign it; onActivityCreated reads it, so it must be
     * set before then.
     */
    KioskConfiguration entitlementChecker;
    IssueActionsHost subscriptionStore;

    public static PaymentOptionsFragment create() {
        return createForIssue(null);
    }

    /**
     * A null id stores no ARG_ISSUE_ID key, so getString later returns null and both child
     * fragments are created without an issue. A bundle is always set, which onActivityCreated
     * depends on.
     */
    public static PaymentOptionsFragment createForIssue(String str) {
        PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
        Bundle bundle = new Bundle();
        if (str != null) {
            bundle.putString("ARG_ISSUE_ID", str);
        }
        paymentOptionsFragment.setArguments(bundle);
        return paymentOptionsFragment;
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.fragment_kiosk_payment_options, viewGroup, false);
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        kioskComponent.injectPaymentOptions(this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment entitlementFragment = fragmentManager.findFragmentById(ViewIds.container_entitlement_fragment);
        Fragment subscriptionsFragment = fragmentManager.findFragmentById(ViewIds.container_subscriptions_fragment);
        Fragment subscriptionCodesFragment = fragmentManager.findFragmentById(ViewIds.container_subscription_codes_fragment);
        boolean isEntitlementEnabled = this.entitlementChecker.isEntitlementEnabled();
        boolean isSubscriptionsEntitlementHidden = this.entitlementChecker.isSubscriptionsEntitlementHidden();
        boolean showContainer = true;
        // Example: entitlement enabled but hidden for subscriptions gives false, so no entitlement
        // child is added and this method does not make its container visible.
        boolean showEntitlement = isEntitlementEnabled && !isSubscriptionsEntitlementHidden;
        // After a configuration change, the child FragmentManager already holds the restored
        // children, so the transaction is skipped; the entitlement child counts as missing only
        // when it should be shown.
        boolean addFragments = subscriptionCodesFragment == null || subscriptionsFragment == null || (entitlementFragment == null && showEntitlement);
        if (addFragments) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (showEntitlement) {
                transaction.add(ViewIds.container_entitlement_fragment, EntitlementFragment.newInstance());
            }
            // getArguments() must be non-null here, which holds for instances made through create
            // or createForIssue.
            String string = getArguments().getString("ARG_ISSUE_ID");
            transaction.add(ViewIds.container_subscriptions_fragment, KioskSubscriptionsFragment.newInstance(string));
            transaction.add(ViewIds.container_subscription_codes_fragment, SubscriptionCodesFragment.newInstance(string));
            transaction.commit();
        }
        // showContainer ends up equal to showEntitlement; this method only ever makes the
        // container visible and never hides it.
        if (!showEntitlement) {
            showContainer = false;
        }
        if (showContainer) {
            this.entitlementContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogResult(Fragment fragment, boolean visible) {
        View view = fragment.getView();
        // A child with no view yet is ignored; otherwise the parent container is toggled.
        if (view != null) {
            ((View) view.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Dropped on stop so the view is not held past its lifecycle; it is reassigned in onViewCreated when
        // the view is created again.
        this.entitlementContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The cast requires the container view to be a ViewGroup.
        this.entitlementContainer = (ViewGroup) view.findViewById(ViewIds.container_entitlement_fragment);
    }
}
