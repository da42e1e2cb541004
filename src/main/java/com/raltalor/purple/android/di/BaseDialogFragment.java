package com.raltalor.purple.android.di;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * This {@link DialogFragment} offers specific {@link DialogFragment#onDismiss(DialogInterface)} and {@link
 * DialogFragment#onCancel(DialogInterface)} handling to report the dialogs result back to either the parent fragment or
 * activity.<br> <br> A 'cancelled' dialog will report 0 to its parent over the {@link
 * DialogResultListener}.<br> <br> A 'dismissed' dialog that was neither cancelled nor dismissed while paused reports
 * {@link Dialog#BUTTON_POSITIVE}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set once the dialog is cancelled, so the dismiss that follows a cancel does not report a
     * second result.
     */
    private boolean cancelled;
    /**
     * True between Y1 and o2; a dismiss seen in that window reports nothing.
     */
    private boolean paused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here so a recreated fragment does not carry over a cancel from earlier.
        cancelled = false;
    }

    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();
        // Removing the dismiss message keeps the dialog from sending it later; done only when i1()
        // holds.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // Set before calling super so any dismiss fired from inside super.onDestroyView() is already treated
        // as paused.
        paused = true;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared after super so the paused flag stays set for the whole of super.onStart().
        paused = false;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Marks the cancel before any listener runs, so the later onDismiss returns early.
        cancelled = true;
        // The d1() fragment takes priority; the activity is asked only when that fragment is not a
        // listener, so only one of them ever gets 0.
        Fragment fragment = getParentFragment();
        if (fragment instanceof DialogResultListener) {
            ((DialogResultListener) fragment).onDialogResult(this, 0);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogResult(this, 0);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a plain dismiss reports BUTTON_POSITIVE; cancelled or paused dismisses stay silent.
        if (cancelled || paused) {
            return;
        }
        // Same lookup order as onCancel: the d1() fragment first, then the activity, never both.
        Fragment fragment = getParentFragment();
        if (fragment instanceof DialogResultListener) {
            ((DialogResultListener) fragment).onDialogResult(this, Dialog.BUTTON_POSITIVE);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof DialogResultListener) {
                ((DialogResultListener) activity).onDialogResult(this, Dialog.BUTTON_POSITIVE);
            }
        }
    }
}
