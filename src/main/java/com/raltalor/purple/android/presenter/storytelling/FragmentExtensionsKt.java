/*
 * Walks up a fragment's chain of parent fragments to find the nearest ancestor of a given type.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parent lookup helpers for android fragments.
 */
public final class FragmentExtensionsKt {

    public static final <T extends Fragment> T findParentFragmentOfType(final Fragment $receiver, Class<T> clazz) {
        Intrinsics.checkNotNullParameter($receiver, "$this$findParentFragmentOfType");
        Intrinsics.checkNotNullParameter(clazz, "clazz");

        Fragment parentFragment = $receiver.getParentFragment();
        while (parentFragment != null) {
            // isAssignableFrom accepts the class itself or any subclass. Only the parents are
            // tested, never the receiver, and null is returned once the chain runs out.
            if (clazz.isAssignableFrom(parentFragment.getClass())) {
                return (T)parentFragment;
            } else {
                parentFragment = parentFragment.getParentFragment();
            }
        }
        return null;
    }
}
