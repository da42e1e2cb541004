/*
 * Component interface for the kiosk screen. Its Builder collects the host Activity and a
 * KioskNavigationModule, and build() produces the component. The component hands out builders for
 * the entitlement, action handler, app, entitlement listener, issue content and preview
 * sub-graphs, and exposes the KioskConfiguration and IssueListener. It also offers one injection
 * method for each fragment, dialog, view or activity that needs kiosk-level fields.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelFeedFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementFragment;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsWebFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.ManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptioncodes.SubscriptionCodesFragment;

public interface KioskComponent {
    /**
     * Each method ending in Builder returns a fresh builder for a child graph, so the child can
     * reuse what this component already provides.
     */
    EntitlementComponent.Builder entitlementBuilder();

    KioskActionHandler.Builder kioskActionHandlerBuilder();

    AppComponent.Builder getAppComponentBuilder();

    EntitlementListener.Builder entitlementListenerBuilder();

    IssueContentComponent.Builder issueContentComponentBuilder();

    KioskConfiguration kioskConfiguration();

    PreviewComponent.Builder previewBuilder();

    IssueListener issueListener();

    /**
     * Some injection methods have their own names instead of overloading inject, so callers must
     * use the exact one for their type; IssueDeleteDialogFragment, for example, calls
     * injectIssueDeleteDialog.
     */
    void injectChannelFeedFragment(ChannelFeedFragment channelFeedFragment);

    void inject(DefaultStorageMissingDialog defaultStorageMissingDialog);

    void inject(EntitlementFragment entitlementFragment);

    void inject(ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment);

    void inject(KioskPublicationIssuesFragment kioskPublicationIssuesFragment);

    void inject(IssueCleanupInfoDialogFragment issueCleanupInfoDialogFragment);

    void injectIssueDeleteDialog(IssueDeleteDialogFragment issueDeleteDialogFragment);

    void injectIssueInfoView(KioskIssueInfoView kioskIssueInfoView);

    void inject(IssuePurchaseFragment issuePurchaseFragment);

    void injectKioskIssuePreviewActivity(KioskIssuePreviewActivity activity);

    void inject(KioskLoadFailedDialog kioskLoadFailedDialog);

    void injectKioskSubscriptionsFragment(KioskSubscriptionsFragment kioskSubscriptionsFragment);

    void injectSubscriptionsWebFragment(KioskSubscriptionsWebFragment kioskSubscriptionsWebFragment);

    void injectManageSubscriptionsFragment(ManageSubscriptionsFragment manageSubscriptionsFragment);

    void inject(KioskIssueNotFoundDialog kioskIssueNotFoundDialog);

    void injectPaymentOptions(PaymentOptionsFragment paymentOptionsFragment);

    void inject(PurpleKioskFragment purpleKioskFragment);

    void inject(SubscriptionCodesFragment subscriptionCodesFragment);

    void inject(NewVersionDialogFragment newVersionDialogFragment);

    /**
     * Builder for the component; each setter returns the builder so calls can be chained before
     * build().
     */
    public interface Builder {
        Builder activity(Activity activity);

        KioskComponent build();

        /**
         * The module supplies the FragmentReplacer and PlaceholderDrawableProvider, both tied to
         * the activity and FragmentManager it was built with.
         */
        Builder navigationModule(KioskNavigationModule module);
    }
}
