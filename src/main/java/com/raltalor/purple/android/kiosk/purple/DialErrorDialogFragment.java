/*
 * Shows a one-button alert, in the kiosk alert theme, telling the user that a dial attempt failed.
 * It needs no injected dependencies, so inject does nothing.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class DialErrorDialogFragment extends BaseKioskDialogFragment {

    public static DialErrorDialogFragment newInstance() {
        return new DialErrorDialogFragment();
    }

    @Override
    protected void inject(final KioskComponent diComponent) {
        // nothing to inject...
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // getActivity must be non-null here, so this runs only while the fragment is attached.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.hint);
        builder.setMessage(StringResources.dialog_dial_error_message);
        // A null listener leaves the button with its default effect of dismissing the dialog.
        builder.setPositiveButton(StringResources.ok, null);
        return builder.create();
    }
}
