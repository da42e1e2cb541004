/*
 * Swaps the fragment shown in the fixed container ViewIds.container_fragment. It delegates the
 * transaction to FragmentTransactions.replaceFragmentWithSimpleName, using the FragmentManager
 * given at construction.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.h.util.FragmentTransactions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentReplacer {
    private static final Logger LOGGER = LoggerFactory.getLogger(FragmentReplacer.class);
    private final FragmentManager fragmentManager;

    public FragmentReplacer(FragmentActivity activity, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The id is a constant shared by every instance, so callers can find out which view hosts the
     * swapped fragments.
     */
    public int getContainerId() {
        return ViewIds.container_fragment;
    }

    /**
     * The container id comes from getContainerId(), and addToBackStack is forwarded unchanged to
     * the helper.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransactions.replaceFragmentWithSimpleName(this.fragmentManager, fragment, getContainerId(),
                addToBackStack);
    }
}
