/*
 * Shows a non-cancelable explanation of why a permission is needed, with the PermissionException
 * carried through the fragment arguments so it is still there after the fragment is recreated.
 * newInstance stores the exception in a bundle, and onCreate reads it back into the field.
 * onCreateDialog then uses the exception's rationale text as the message. The hosting activity
 * reads the exception through getRationale to request the permission once the dialog reports its
 * result.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.exceptions.PermissionException;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class PermissionRationaleDialogFragment extends PurpleBaseFragment {

    public static final String TAG = PermissionRationaleDialogFragment.class.getSimpleName();

    private PermissionException rationale;

    public static PermissionRationaleDialogFragment newInstance(PermissionException rationale) {
        final PermissionRationaleDialogFragment fragment = new PermissionRationaleDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_RATIONALE", rationale);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent component) {
        // nothing to inject
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.permission_rationale_title_android);
        builder.setMessage(rationale.getRationale());
        builder.setPositiveButton(StringResources.ok, null);
        return builder.create();
    }

    public PermissionException getRationale() {
        return rationale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the exception that newInstance stored. This runs before onCreateDialog, which
        // needs the field to build its message.
        rationale = (PermissionException) getArguments()
                .getSerializable("ARG_RATIONALE");
    }
}
