/*
 * Shows a one-button alert dialog whose title and message are fixed when it is created.
 * newInstance stores both strings in the fragment arguments, and onCreateDialog reads them back,
 * so the text survives the system recreating the fragment.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.kiosk.purple.InjectableFragment;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;

public class EntitlementErrorDialogFragment extends InjectableFragment {
    public static final String TAG = EntitlementErrorDialogFragment.class.getSimpleName();

    private static final String ARG_TITLE = "ARG_TITLE";

    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    public static EntitlementErrorDialogFragment newInstance(String title, String message) {

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);

        EntitlementErrorDialogFragment anonymousDialogFragment = new EntitlementErrorDialogFragment();
        anonymousDialogFragment.setArguments(args);

        return anonymousDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requireArguments throws IllegalStateException if the fragment was built without
        // newInstance, because no arguments are set then.
        Bundle args = requireArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(args.getString(ARG_TITLE));
        builder.setMessage(args.getString(ARG_MESSAGE));
        // With a null listener, OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        // Do nothing
    }
}
