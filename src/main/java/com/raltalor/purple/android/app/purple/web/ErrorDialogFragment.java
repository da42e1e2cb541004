/*
 * Shows a fixed alert saying the in-app browser failed to load, with a single OK button that only
 * closes it. newInstance stores the failing URL in the arguments, and getUrl reads it back, but
 * the dialog does not display it. TAG gives callers a ready-made fragment tag.
 */
package com.raltalor.purple.android.app.purple.web;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class ErrorDialogFragment extends PurpleBaseFragment {

    private static final String URL = "URL";
    public static final String TAG = ErrorDialogFragment.class.getSimpleName();

    /**
     * Use this to create the fragment, so the URL is present in the arguments that getUrl reads.
     */
    public static ErrorDialogFragment newInstance(String url) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent component) {
        // Nothing to inject.
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses getActivity, so the fragment should be attached when the dialog is built.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.hint);
        builder.setMessage(StringResources.inapp_browser_load_failed_error);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(StringResources.ok, null);
        return builder.create();
    }

    public String getUrl() {
        // Returns the URL given to newInstance, or null if that key was stored without a value.
        return getArguments().getString(URL);
    }
}
