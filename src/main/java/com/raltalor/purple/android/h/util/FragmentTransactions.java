/*
 * Wraps FragmentManager operations. It pops back stacks, replaces the fragment in a container,
 * adds a tagged dialog fragment at most once, and checks whether a fragment and all its parents
 * have visible menus. replaceFragmentIfChanged keeps the current fragment when class and
 * arguments, or a FragmentPredicate verdict, match, and then pings it as a ViewCallback instead.
 * Commit styles differ by method: replaceFragment falls back to commitAllowingStateLoss after
 * state is saved, addFragmentIfAbsent skips entirely then, and replaceFragmentIfChanged uses plain
 * commit.
 */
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
     * popBackStack only queues a pop, so the count read on each pass stays fixed and one pop is
     * queued per entry. For example, three entries queue three pops. executePendingTransactions
     * then runs them synchronously, leaving the stack empty.
     */
    public static void popAllBackStack(FragmentManager fragmentManager) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        fragmentManager.executePendingTransactions();
    }

    /**
     * Pops one entry from the manager that holds the fragment, and does nothing when that back
     * stack is empty.
     */
    public static void popBackStackForFragment(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        // the fragment might itself be a nested fragment inside a parent fragment
        FragmentManager fm;
        if (parentFragment != null) {
            fm = parentFragment.getChildFragmentManager();
        } else {
            // This branch needs the fragment attached, since getActivity() is null otherwise.
            fm = fragment.getActivity().getSupportFragmentManager();
        }
        if (fm.getBackStackEntryCount() != 0) {
            fm.popBackStack();
        }
    }

    /**
     * Walks from the fragment up through its parents. One fragment with a hidden menu makes the
     * whole chain count as not visible. A top-level fragment with a visible menu returns true.
     */
    public static boolean isHierarchyVisible(final Fragment fragment) {
        Fragment currentFragment = fragment;
        while (currentFragment != null) {
            if (!currentFragment.isMenuVisible()) {
                return false;
            }
            currentFragment = currentFragment.getParentFragment();
        }
        return true;
    }

    /**
     * The back-stack entry is tagged with the new fragment's simple class name. Once state is
     * saved, commit() would throw IllegalStateException, so commitAllowingStateLoss is used
     * instead. The transaction may then be lost if the activity is recreated.
     */
    public static void replaceFragment(
        FragmentManager fragmentManager,
        int fragmentContainer,
        Fragment newFragment,
        boolean addToBackStack
    ) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentContainer, newFragment);
        if (addToBackStack) {
            transaction.addToBackStack(newFragment.getClass().getSimpleName());
        }
        if (fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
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
        // The tag is the simple class name, e.g. a class SettingsFragment gives
        // "SettingsFragment".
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
        // This is the fragment the container currently shows, or null when it is empty.
        Fragment currentFragment = fragmentManager.findFragmentById(fragmentContainer);

        boolean isCurrentFragment = currentFragment != null;
        boolean isSameClass = isCurrentFragment && currentFragment.getClass().equals(newFragment.getClass());

        Bundle currentArguments = isCurrentFragment ? currentFragment.getArguments() : null;
        Bundle newArguments = newFragment.getArguments();
        // With a current fragment present and a new fragment implementing FragmentPredicate,
        // shouldReplaceFragment's result stands in for argument equality. Otherwise the two
        // bundles are compared with AndroidUtils.bundlesEqual.
        boolean argumentsEqual = isCurrentFragment && newFragment instanceof FragmentPredicate
            ? ((FragmentPredicate) newFragment).shouldReplaceFragment(currentFragment)
            : AndroidUtils.bundlesEqual(currentArguments, newArguments);
        // All three conditions must hold to keep the current fragment. Example: the container
        // shows class X with {id=1}. A new X with {id=1} is not committed, and the current one
        // gets onAction() if it is a ViewCallback. A new X with {id=2} replaces it.
        if (isCurrentFragment && isSameClass && argumentsEqual) {
            logger.debug("Not replacing current fragment");
            if (currentFragment instanceof ViewCallback) {
                ((ViewCallback) currentFragment).onAction();
            }
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(fragmentContainer, newFragment);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            // Plain commit requires that the host has not yet saved its state, otherwise it throws
            // IllegalStateException.
            transaction.commit();
        }
    }

    /**
     * Returns early when a fragment already has the tag or state is saved; in both cases the
     * provider is never called. commitNow makes the fragment findable by tag on return, so an
     * immediate second call adds nothing.
     */
    public static void addFragmentIfAbsent(
        FragmentManager fragmentManager,
        String tag,
        FragmentProvider fragmentProvider
    ) {
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        if (fragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.DialogFragment fragment = fragmentProvider.get();
        transaction.add(fragment, tag);
        transaction.commitNow();
    }

    /**
     * Builds the dialog fragment lazily, only once addFragmentIfAbsent has decided to add it.
     */
    public interface FragmentProvider {

        androidx.fragment.app.DialogFragment get();
    }
}
