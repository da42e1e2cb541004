/*
 * Alert whose message is the kiosk_load_failed string. Retry asks the injected presenter to
 * schedule a catalog sync, and Cancel closes the dialog and finishes the hosting activity. inject
 * fills the presenter through KioskComponent, so injection must happen before the Retry button is
 * pressed.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class KioskLoadFailedDialog extends InjectableFragment {

    public static final String TAG = KioskLoadFailedDialog.class.getSimpleName();

    /**
     * Package-private so PresenterInjector.injectPresenter can assign it; it stays null until
     * injection.
     */
    KioskPresenter presenter;

    public static KioskLoadFailedDialog newInstance() {
        return new KioskLoadFailedDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setMessage(StringResources.kiosk_load_failed);
        // Retry leaves closing to the button's default behaviour and only schedules another sync.
        builder.setPositiveButton(StringResources.retry, (DialogInterface.OnClickListener) (dialog, which) -> presenter.scheduleCatalogSync());
        builder.setNegativeButton(StringResources.cancel, (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
            getActivity().finish();
        });
        return builder.create();
    }

    @Override
    protected void inject(final KioskComponent component) {
        component.inject(this);
    }
}
