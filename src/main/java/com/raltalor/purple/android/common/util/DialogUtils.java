package com.raltalor.purple.android.common.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments by tag, at most one per tag: a dialog whose tag is already present in the
 * fragment manager is not shown a second time.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Creates the dialog only when no fragment with the tag is present, and shows it allowing state
     * loss, so it may be called after the host saved its state.
     */
    public static void showDialog(FragmentManager fragmentManager, String tag, DialogFactory factory) {
        // The tag is the only identity check, so a different dialog already shown under the same
        // tag also blocks this one.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        // The factory runs only after the check passes, so no dialog is built and then dropped.
        fragmentManager.beginTransaction().add(factory.get(), tag).commitAllowingStateLoss();
    }

    /**
     * Builds the dialog to show; called only when the dialog is not shown yet.
     */
    public interface DialogFactory {
        DialogFragment get();
    }
}
