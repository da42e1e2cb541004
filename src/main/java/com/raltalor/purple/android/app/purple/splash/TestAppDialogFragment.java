/*
 * Shows an informational dialog about a test build, with a single OK button. SplashActivity shows
 * it non-cancelable on start when test mode runs on a non-debug build. It continues with its
 * initialization check once the dialog reports a result.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class TestAppDialogFragment extends PurpleBaseFragment {

    public static final String TAG = TestAppDialogFragment.class.getSimpleName();

    public static TestAppDialogFragment newInstance() {
        return new TestAppDialogFragment();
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

        builder.setMessage(StringResources.test_app_message_android);
        // The OK button has no listener of its own here, so pressing it only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        final AlertDialog dialog = builder.create();
        return dialog;
    }

}
