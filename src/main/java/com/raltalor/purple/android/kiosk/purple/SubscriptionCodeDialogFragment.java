/*
 * Shows a one-button notice in the kiosk alert theme, titled with the hint string. It needs no
 * dependencies, so inject does nothing.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

/**
 * Shows the subscription code has already been redeemed message.
 */
public class SubscriptionCodeDialogFragment extends BaseKioskDialogFragment {

    public static final String TAG = SubscriptionCodeDialogFragment.class.getSimpleName();

    public static SubscriptionCodeDialogFragment newInstance() {
        return new SubscriptionCodeDialogFragment();
    }

    @Override
    protected void inject(final KioskComponent diComponent) {
        // no need to inject
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.hint);
        builder.setMessage(StringResources.subscription_code_duplicate);
        // Uses the platform OK string, unlike DialErrorDialogFragment, which takes ok from
        // StringResources. The null listener keeps the button's default dismiss behaviour.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
