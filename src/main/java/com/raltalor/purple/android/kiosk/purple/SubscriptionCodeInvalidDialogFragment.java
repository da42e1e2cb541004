/*
 * Shows a fixed dialog telling the user that a subscription code is invalid, with a title, a
 * message and one OK button.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class SubscriptionCodeInvalidDialogFragment extends InjectableFragment {
    public static final String TAG = SubscriptionCodeInvalidDialogFragment.class.getSimpleName();

    public static SubscriptionCodeInvalidDialogFragment newInstance() {
        return new SubscriptionCodeInvalidDialogFragment();
    }

    /**
     * Needs no dependencies, so injection does nothing.
     */
    @Override
    protected void inject(KioskComponent kioskComponent) {
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // getActivity() serves as the dialog context, so this must run while attached; the null
        // listener means OK just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme)
            .setTitle(StringResources.dialog_subscription_code_invalid_title)
            .setMessage(StringResources.dialog_subscription_code_invalid_message)
            .setPositiveButton(android.R.string.ok, null)
            .create();
        return dialog;
    }
}
