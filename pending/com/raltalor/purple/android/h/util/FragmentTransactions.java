package com.raltalor.purple.android.h.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.commons.view.ViewCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FragmentTransactions {

    private static final Logger logger = LoggerFactory.getLogger(FragmentTransactions.class);

    private FragmentTransactions() {
    }

    /**
     * The loop bound is re-read each pass while pops are queued; the final call executes the
     * pending transactions.
     */
    public static void popAllBackStack(FragmentManager fragmentManager) {
        for (int i = 0; i < fragmentManager.n0(); i++) {
            fragmentManager.U0();
        }
        fragmentManager.f0();
    }

    public static void popBackStackForFragment(Fragment fragment) {
        Fragment parentFragment = fragment.d1();
        // the fragment might itself be a nested fragment inside a parent fragment
        FragmentManager fm;
        if (parentFragment != null) {
            fm = parentFragment.R0();
        } else {
            fm = fragment.L0().r0();
        }
        // Pops only when there is something to pop, so an empty back stack is left alone.
        if (fm.n0() != 0) {
            fm.U0();
        }
    }

    /**
     * True only if this fragment and every ancestor pass the visibility check; one hidden parent
     * hides the whole chain.
     */
    public static boolean isHierarchyVisible(final Fragment fragment) {
        Fragment currentFragment = fragment;
        while (currentFragment != null) {
            if (!currentFragment.r1()) {
                return false;
            }
            currentFragment = currentFragment.d1();
        }
        return true;
    }

    public static void replaceFragment(
        FragmentManager fragmentManager,
        int fragmentContainer,
        Fragment newFragment,
        boolean addToBackStack
    ) {
        FragmentTransaction transaction = fragmentManager.m();
        transaction.s(fragmentContainer, newFragment);
        if (addToBackStack) {
            transaction.h(newFragment.getClass().getSimpleName());
        }
        // After state is saved a normal commit would throw, so the state-loss-tolerant commit is
        // used instead.
        if (fragmentManager.L0()) {
            transaction.k();
        } else {
            transaction.j();
        }
    }

    /**
     * Replaces the current fragment with the new one. The fragment replacement is only done if the
     * contract between the current and the new one permits it.
     */
    public static void replaceFragmentWithSimpleName(
        FragmentManager fragmentManager,
        Fragment fragment,
        int fragmentContainer,
        boolean addToBackStack
    ) {
        replaceFragmentIfChanged(fragmentManager, fragment, fragmentContainer, addToBackStack,
            fragment.getClass().getSimpleName());
    }

    /**
     * Replaces the current fragment with the new one. The fragment replacement is only done if the
     * contract between the current and the new one permits it.
     *
     * @see FragmentPredicate
     */
    public static void replaceFragmentIfChanged(
        FragmentManager fragmentManager,
        Fragment newFragment,
        int fragmentContainer,
        boolean addToBackStack,
        String tag
    ) {
        Fragment currentFragment = fragmentManager.i0(fragmentContainer);

        boolean isCurrentFragment = currentFragment != null;
        boolean isSameClass = isCurrentFragment && currentFragment.getClass().equals(newFragment.getClass());

        Bundle currentArguments = isCurrentFragment ? currentFragment.Q0() : null;
        Bundle newArguments = newFragment.Q0();
        // When the new fragment implements FragmentPredicate its verdict replaces the argument
        // comparison; note a true result here means "treat as equal", so the fragment is kept.
        boolean argumentsEqual = isCurrentFragment && newFragment instanceof FragmentPredicate
            ? ((FragmentPredicate) newFragment).shouldReplaceFragment(currentFragment)
            : AndroidUtils.bundlesEqual(currentArguments, newArguments);
        if (isCurrentFragment && isSameClass && argumentsEqual) {
            logger.debug("Not replacing current fragment");
            // A kept fragment is told about the repeated request through its action callback
            // instead of being rebuilt.
            if (currentFragment instanceof ViewCallback) {
                ((ViewCallback) currentFragment).onAction();
            }
        } else {
            FragmentTransaction transaction = fragmentManager.m();
            transaction.s(fragmentContainer, newFragment);
            if (addToBackStack) {
                transaction.h(tag);
            }
            transaction.j();
        }
    }

    public static void addFragmentIfAbsent(
        FragmentManager fragmentManager,
        String tag,
        FragmentProvider fragmentProvider
    ) {
        // Skips adding when a fragment with this tag exists already, so repeated calls add it
        // once.
        if (fragmentManager.j0(tag) != null) {
            return;
        }
        // Returns silently after state is saved rather than risk a commit exception or state loss.
        if (fragmentManager.L0()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.m();
        androidx.fragment.app.d fragment = fragmentProvider.get();
        transaction.e(fragment, tag);
        transaction.l();
    }

    public interface FragmentProvider {

        androidx.fragment.app.d get();
    }
}
