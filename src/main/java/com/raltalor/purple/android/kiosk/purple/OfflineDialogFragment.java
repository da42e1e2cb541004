/*
 * Plain alert shown for the offline case, with a title, a message and an OK button. It needs no
 * injected fields, so its inject method does nothing.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class OfflineDialogFragment extends InjectableFragment {
    public static final String TAG = OfflineDialogFragment.class.getSimpleName();

    public static OfflineDialogFragment newInstance() {
        return new OfflineDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Styled with the same AlertDialogFragmentTheme that the delete dialog uses.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        dialogBuilder.setTitle(StringResources.dialog_offline_title);
        dialogBuilder.setMessage(StringResources.dialog_offline_message);
        // With a null listener the button has no action of its own, and AlertDialog still
        // dismisses the dialog when it is pressed.
        dialogBuilder.setPositiveButton(StringResources.ok, null);
        return dialogBuilder.create();
    }

    @Override
    protected void inject(KioskComponent injectableComponent) {
    }
}
