/*
 * Detects Amazon hardware by comparing Build.MANUFACTURER with "Amazon", ignoring case.
 */
package com.raltalor.purple.android.h.util;

import android.os.Build;

public final class DeviceUtils {

    public static boolean isAmazonDevice() {
        String manufacturer = Build.MANUFACTURER;
        return "Amazon".equalsIgnoreCase(manufacturer);
    }
}
