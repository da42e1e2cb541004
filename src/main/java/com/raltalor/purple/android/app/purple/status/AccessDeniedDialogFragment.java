/*
 * Shows a single-message dialog saying access is denied. Its only button dismisses the dialog and
 * then finishes the hosting activity, so the user cannot stay on the current screen.
 */
package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.os.Bundle;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class AccessDeniedDialogFragment extends PurpleBaseFragment {

    public static final String TAG = AccessDeniedDialogFragment.class.getSimpleName();

    // Public static construction

    public static AccessDeniedDialogFragment newInstance() {
        return new AccessDeniedDialogFragment();
    }

    // DialogFragment

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The hosting activity is the dialog's context, and the click handler reads getActivity()
        // again, so both need the fragment to still be attached.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setMessage(StringResources.app_access_denied_message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // Dismissing alone would leave the activity usable, so finishing it is what ends the
            // session here.
            AccessDeniedDialogFragment.this.getActivity().finish();
        });
        return builder.create();
    }

    // Purple

    @SuppressWarnings("EmptyMethod")
    @Override
    protected void injectPurpleComponent(final PurpleActivityComponent appComponent) {
    }

}
