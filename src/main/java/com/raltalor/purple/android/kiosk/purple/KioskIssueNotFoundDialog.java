/*
 * Shows an alert saying an issue was not found and offers to update the kiosk or cancel. Dagger
 * fills presenter through the KioskComponent passed to inject. The update button dismisses the
 * dialog and then asks that presenter to schedule a catalog sync.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class KioskIssueNotFoundDialog extends InjectableFragment {
    public static final String TAG = KioskIssueNotFoundDialog.class.getSimpleName();
    /**
     * Package-private so that KioskDialogMembersInjector.injectPresenter can assign it. It must be
     * set before the update button is pressed.
     */
    KioskPresenter presenter;

    public static KioskIssueNotFoundDialog newInstance() {
        KioskIssueNotFoundDialog fragment = new KioskIssueNotFoundDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(KioskComponent component) {
        component.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.kiosk_issue_not_found_title);
        builder.setMessage(StringResources.kiosk_issue_not_found_message);
        builder.setPositiveButton(StringResources.update_kiosk, (dialog, which) -> {
            dialog.dismiss();
            presenter.scheduleCatalogSync();
        });
        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton(StringResources.cancel, null);
        return builder.create();
    }
}
