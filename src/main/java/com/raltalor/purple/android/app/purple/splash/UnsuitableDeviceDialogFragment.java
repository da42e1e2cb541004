/*
 * Shows a dialog saying the app cannot run on this device, and its OK button closes the hosting
 * activity. SplashActivity shows it non-cancelable when its config reports an emulator, so OK is
 * the only way out.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class UnsuitableDeviceDialogFragment extends PurpleBaseFragment {

    public static final String TAG = UnsuitableDeviceDialogFragment.class.getSimpleName();

    public static UnsuitableDeviceDialogFragment newInstance() {
        final UnsuitableDeviceDialogFragment fragment = new UnsuitableDeviceDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent component) {
        // nothing to inject
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                StyleResources.AlertDialogFragmentTheme);

        builder.setMessage(getString(StringResources.app_unsuitable_android));

        builder.setPositiveButton(android.R.string.ok,
                (DialogInterface dialogInterface, int which) -> {
                    // getActivity is read when the button is pressed, so it is whichever activity
                    // hosts the dialog at that moment. Finishing it ends the splash screen.
                    final Activity activity = getActivity();
                    activity.finish();
                });

        final AlertDialog dialog = builder.create();
        return dialog;
    }

}
