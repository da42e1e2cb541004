/*
 * Zero-argument function that returns the held fragment's child fragment manager on each call;
 * ChildFragmentStateAdapter hands it to LazyKt.lazy, so the lookup runs on first use in
 * restoreState rather than at construction.
 */
package com.raltalor.purple.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the child fragment manager of the given fragment.
 */
final class ChildFragmentManagerProvider extends Lambda<FragmentManager> implements Function0<FragmentManager> {
    final Fragment fragment;

    @Override
    public final FragmentManager invoke() {
        FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "fragment.childFragmentManager");
        return fragmentManager;
    }

    ChildFragmentManagerProvider(Fragment fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
