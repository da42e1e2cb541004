/*
 * Computes device and OS-version flags once, at class initialisation, from the static Build
 * fields, so callers can branch on known quirks without re-reading them; the combined flags reuse
 * the simpler ones declared above them.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Build;

/**
 * Utility class to handle device specific bugs / quirks.
 */
public final class DeviceQuirks {

    public static final boolean isJellyBeanMr2OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /**
     * Exact match on API level 21, so a device on level 22 gives false here while
     * isLollipopOrLater gives true.
     */
    public static final boolean isLollipop = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;

    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Case-sensitive match against the lowercase name, so any other casing yields false.
     */
    public static final boolean isSamsung = Build.MANUFACTURER.equals("samsung");

    public static final boolean isGalaxyS5 = "SM-G900F".equals(Build.MODEL);

    public static final boolean isGalaxyS7 = "SM-G930F".equals(Build.MODEL);

    /**
     * True only when all three hold, so the same model on any API level other than 21 is excluded.
     */
    public static final boolean isSamsungS5Lollipop = isSamsung && isGalaxyS5 && isLollipop;

    public static final boolean isSamsungS7 = isSamsung && isGalaxyS7;

    private DeviceQuirks() {
    }
}
