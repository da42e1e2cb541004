/*
 * Compares the build fingerprint with the literal robolectric; a null fingerprint yields false.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.os.Build;

public final class RobolectricUtils {

    public static boolean isRobolectric() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    private RobolectricUtils() {
    }
}
