/*
 * Dialog shown when a paid issue cannot be opened. newInstance stores the product id, a content id
 * and two flags in the arguments bundle. onCreate reads them back and takes the billing client,
 * fragment factory and configuration from the application's PurpleKioskContext rather than from
 * injection. onCreateDialog then shows either a plain notice or a dialog whose positive button
 * starts a purchase or opens the issue's fragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.kiosk.KioskRouter;
import com.raltalor.purple.android.kiosk.purple.model.Listable;

/**
 * A {@link DialogFragment} that shall be used to inform the user that the
 * selected magazine is a paid one and offers the option of purchasing it.
 */
public class PaidIssueDialogFragment extends InjectableFragment {

    public static final String TAG = PaidIssueDialogFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them;
     * renaming one side breaks the other.
     */
    private static final String ARG_ISSUE_PRODUCT_ID = "ARG_ISSUE_PRODUCT_ID";
    private static final String ARG_ISSUE_CONTENT_ID = "ARG_ISSUE_CONTENT_ID";
    private static final String ARG_PURCHASE_MODE = "ARG_PURCHASE_MODE";
    private static final String ARG_PURCHASE_OPTIONS_AVAILABLE = "ARG_PURCHASE_OPTIONS_AVAILABLE";

    /**
     * These three are filled in onCreate from the kiosk context, not by injection, since inject
     * and injectComponent do nothing.
     */
    BillingClient purchaseManager;

    KioskFragmentFactory issueFragmentFactory;

    KioskConfiguration kioskConfigurationManager;

    private String productId;

    private String contentId;

    private PurpleKioskContext kioskContext;

    private boolean purchaseMode;

    private boolean purchaseOptionsAvailable;

    /**
     * Keeps the parent's default injectOnAttach of true, but injectComponent is overridden below,
     * so attaching never looks up a KioskComponent.
     */
    public PaidIssueDialogFragment() {
        super();
    }

    /**
     * Returns a new instance of a {@link PaidIssueDialogFragment}.
     *
     * @param listable                  The selected {@linkplain Listable}.
     * @param purchaseMode              A flag indicating whether we
     *                                  have to display the dialog for purchasing an issue.
     *
     * @param purchaseOptionsAvailable  A flag indicating whether
     *                                  purchase options are available or not.
     * @return A new instance of a {@link PaidIssueDialogFragment}.
     */
    public static PaidIssueDialogFragment newInstance(@NonNull Listable listable, boolean purchaseMode,
                                                      boolean purchaseOptionsAvailable) {
        PaidIssueDialogFragment fragment = new PaidIssueDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_ISSUE_PRODUCT_ID, listable.getProductId());
        // The content id argument is filled from the listable's title; onCreate reads it into
        // contentId, which the positive button passes to createFragmentForIssue.
        args.putString(ARG_ISSUE_CONTENT_ID, listable.getTitle());
        args.putBoolean(ARG_PURCHASE_MODE, purchaseMode);
        args.putBoolean(ARG_PURCHASE_OPTIONS_AVAILABLE, purchaseOptionsAvailable);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Triggers the IAP purchase process
     */
    private void purchaseIssue() {
        // The context is cast to Activity, so this throws ClassCastException if the fragment's
        // context is not an activity.
        purchaseManager.launchSubscriptionFlow((Activity) getContext(), productId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // purchaseOptionsAvailable is set in onCreate, which the fragment lifecycle runs before
        // onCreateDialog; when it is false, only a notice with an OK button is shown.
        if (!purchaseOptionsAvailable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
            builder.setTitle(StringResources.hint);
            builder.setMessage(StringResources.dialog_read_permission_expired_message);
            builder.setPositiveButton(StringResources.ok, null);
            return builder.create();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);

            builder.setTitle(StringResources.dialog_cannot_open_paid_issue_title);
            builder.setMessage(StringResources.dialog_cannot_open_paid_issue_message);

            @StringRes int message = StringResources.dialog_cannot_open_paid_issue_purchase;
            // The dialog is dismissed first. In purchase mode the billing flow starts for
            // productId; otherwise a fragment for contentId is created and shown through the kiosk
            // context.
            builder.setPositiveButton(message, (dialog, which) -> {
                dialog.dismiss();

                if (PaidIssueDialogFragment.this.purchaseMode) {
                    PaidIssueDialogFragment.this.purchaseIssue();
                } else {
                    Fragment fragment =
                            PaidIssueDialogFragment.this.issueFragmentFactory.createFragmentForIssue(contentId, false);
                    kioskContext.showFragment(fragment);
                }
            });

            // A null listener still closes the dialog, since AlertDialog buttons dismiss it by
            // default.
            builder.setNegativeButton(StringResources.dialog_cannot_open_paid_issue_cancel, null);

            return builder.create();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = getActivity().getApplication();
        // Throws UnsupportedOperationException unless the application is a KioskRouter whose kiosk
        // module is a PurpleKioskContext.
        if (application instanceof KioskRouter) {
            ApplicationComponents bundle = ((KioskRouter) application).getKioskModule();

            if (!(bundle instanceof PurpleKioskContext)) {
                throw new UnsupportedOperationException("This dialog only works with a PurpleKioskContext");
            }

            kioskContext = (PurpleKioskContext) bundle;
            purchaseManager = kioskContext.getBillingClient();
            issueFragmentFactory = kioskContext.getLoginFragmentFactory();
            kioskConfigurationManager = kioskContext.getSettingsStore();

            // Arguments are only set by newInstance; a fragment created any other way has null
            // arguments and fails with a NullPointerException here.
            Bundle parameters = getArguments();
            productId = parameters.getString(ARG_ISSUE_PRODUCT_ID);
            contentId = parameters.getString(ARG_ISSUE_CONTENT_ID);
            purchaseMode = parameters.getBoolean(ARG_PURCHASE_MODE);
            // The argument alone is not enough: an argument of true with
            // isAllowRenewReadPermission() false gives false, and onCreateDialog then shows the
            // plain notice.
            purchaseOptionsAvailable = parameters.getBoolean(ARG_PURCHASE_OPTIONS_AVAILABLE)
                    && kioskConfigurationManager.isAllowRenewReadPermission();
        } else {
            throw new UnsupportedOperationException("This dialog only works in a PurpleApplication");
        }
    }

    @Override
    protected void inject(KioskComponent navigator) {
    }

    /**
     * This empty override replaces the parent's lookup, so attaching never throws
     * IllegalStateException when neither the parent fragment nor the context provides a navigator.
     */
    @Override
    protected void injectComponent(Context context) {

    }
}
