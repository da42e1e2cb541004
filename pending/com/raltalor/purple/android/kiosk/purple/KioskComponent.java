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

/**
 * Kiosk-level component: it exposes builders for the subcomponents and injects members into the
 * kiosk's fragments, dialogs and views.
 */
public interface KioskComponent {
    EntitlementComponent.Builder entitlementBuilder();

    KioskActionHandler.Builder actionHandlerBuilder();

    AppComponent.Builder appComponentBuilder();

    EntitlementListener.Builder entitlementListenerBuilder();

    IssueContentComponent.Builder issueContentBuilder();

    KioskConfiguration kioskConfiguration();

    PreviewComponent.Builder previewBuilder();

    IssueListener issueListener();

    void injectChannelFeedFragment(ChannelFeedFragment channelFeedFragment);

    void injectDefaultStorageMissingDialog(DefaultStorageMissingDialog defaultStorageMissingDialog);

    void injectEntitlementFragment(EntitlementFragment entitlementFragment);

    void injectExternalStorageFoundDialog(ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment);

    void injectKioskPublicationIssuesFragment(KioskPublicationIssuesFragment kioskPublicationIssuesFragment);

    void injectIssueCleanupInfoDialog(IssueCleanupInfoDialogFragment issueCleanupInfoDialogFragment);

    void injectIssueDeleteDialog(IssueDeleteDialogFragment issueDeleteDialogFragment);

    void injectIssueInfoView(KioskIssueInfoView kioskIssueInfoView);

    void injectIssuePurchaseFragment(IssuePurchaseFragment issuePurchaseFragment);

    void injectKioskIssuePreviewActivity(KioskIssuePreviewActivity activity);

    void injectKioskLoadFailedDialog(KioskLoadFailedDialog kioskLoadFailedDialog);

    void injectKioskSubscriptionsFragment(KioskSubscriptionsFragment kioskSubscriptionsFragment);

    void injectKioskSubscriptionsWebFragment(KioskSubscriptionsWebFragment kioskSubscriptionsWebFragment);

    void injectManageSubscriptionsFragment(ManageSubscriptionsFragment manageSubscriptionsFragment);

    void injectKioskIssueNotFoundDialog(KioskIssueNotFoundDialog kioskIssueNotFoundDialog);

    void injectPaymentOptionsFragment(PaymentOptionsFragment paymentOptionsFragment);

    void injectPurpleKioskFragment(PurpleKioskFragment purpleKioskFragment);

    void injectSubscriptionCodesFragment(SubscriptionCodesFragment subscriptionCodesFragment);

    void injectNewVersionDialogFragment(NewVersionDialogFragment newVersionDialogFragment);

    /**
     * Both the activity and the navigation module are needed before build, since fragment
     * replacement depends on the activity's fragment manager.
     */
    public interface Builder {
        Builder activity(Activity activity);

        KioskComponent build();

        Builder kioskNavigationModule(KioskNavigationModule module);
    }
}
