/*
 * Kotlin function object used as a sequence filter predicate: invoke casts its argument to
 * Fragment and returns true unless it is a DialogFragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NonDialogFragmentFilter extends Lambda implements Function1 {
    public static final NonDialogFragmentFilter INSTANCE = new NonDialogFragmentFilter();

    NonDialogFragmentFilter() {
        super(1);
    }

    public final boolean isNotDialogFragment(Fragment fragment) {
        // null is not an instance of DialogFragment, so a null entry counts as a non-dialog
        // fragment.
        return !(fragment instanceof DialogFragment);
    }

    @Override
    public Object invoke(Object fragment) {
        return isNotDialogFragment((Fragment) fragment);
    }
}
