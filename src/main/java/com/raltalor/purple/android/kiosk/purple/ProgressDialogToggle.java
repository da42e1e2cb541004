/*
 * Shows or hides the progress dialog when a ProgressHandle changes visibility. true shows it
 * through DialogUtils under ProgressDialogFragment.TAG, and false dismisses whatever progress
 * dialog is found under that tag. With a null fragment manager, both cases do nothing.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.common.util.DialogUtils;
import com.raltalor.purple.android.commons.view.ProgressDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProgressDialogToggle extends Lambda implements Function1 {

    final FragmentManager $fragmentManager;

    final String $progressId;

    ProgressDialogToggle(FragmentManager fragmentManager, String progressId) {
        super(1);
        this.$fragmentManager = fragmentManager;
        this.$progressId = progressId;
    }

    public void invoke(boolean show) {
        FragmentManager fragmentManager = this.$fragmentManager;
        if (fragmentManager != null) {
            if (show) {
                // The factory creates the dialog with progressId as its id, the same key the
                // handler uses in its disposables map, so a result from this dialog can be matched
                // to its load.
                DialogUtils.showDialog(fragmentManager, ProgressDialogFragment.TAG, new DialogUtils.DialogFactory() {

                    @Override
                    public final DialogFragment get() {
                        return ProgressDialogFragment.Companion.newInstance($progressId, R.string.dialog_loading_content_title, R.string.dialog_loading_content_message_android);
                    }
                });
                return;
            }
            Fragment fragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
            // The lookup is by tag only, so hiding dismisses whichever progress dialog holds the
            // tag, not only the one created for this progressId.
            if (!(fragment instanceof ProgressDialogFragment)) {
                fragment = null;
            }
            ProgressDialogFragment dialog = (ProgressDialogFragment) fragment;
            if (dialog != null) {
                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once
                // the activity has saved its state.
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
