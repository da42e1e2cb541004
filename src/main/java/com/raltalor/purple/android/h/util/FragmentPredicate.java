/*
 * Lets a new fragment supply its own match test against the current fragment.
 */
package com.raltalor.purple.android.h.util;

import androidx.fragment.app.Fragment;

public interface FragmentPredicate {

    boolean shouldReplaceFragment(Fragment fragment);
}
