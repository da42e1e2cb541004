/*
 * Shows a fixed logout confirmation dialog built entirely from string resources. newInstance
 * attaches an empty argument bundle because the dialog reads no arguments.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.kiosk.purple.InjectableFragment;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;

public class EntitlementLogoutDialogFragment extends InjectableFragment {

    public static final String TAG = EntitlementLogoutDialogFragment.class.getSimpleName();

    public static EntitlementLogoutDialogFragment newInstance() {

        Bundle args = new Bundle();
        EntitlementLogoutDialogFragment anonymousDialogFragment = new EntitlementLogoutDialogFragment();
        anonymousDialogFragment.setArguments(args);
        return anonymousDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.entitlement_logout_dialog_title);
        builder.setMessage(StringResources.entitlement_logout_dialog_message);
        // Both buttons only close the dialog: OK dismisses it through its null listener, and the
        // negative button cancels it, which also notifies any cancel listener.
        builder.setPositiveButton(StringResources.entitlement_logout_dialog_ok, null);
        builder.setNegativeButton(StringResources.entitlement_logout_dialog_cancel, (dialogInterface, i) -> dialogInterface.cancel());

        return builder.create();
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        // Do nothing
    }
}
