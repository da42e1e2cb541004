/*
 * Compares two Bundles key by key, treating nested Bundles recursively and comparing other values
 * with equals.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static boolean areEqual(Bundle bundle1, Bundle bundle2) {
        if (bundle1 == bundle2) {
            return true;
        }
        if (bundle1 == null || bundle2 == null) {
            return false;
        }
        // The loop walks only bundle1's keys, so equal sizes are what catch extra keys present
        // only in bundle2.
        if (bundle1.size() != bundle2.size()) {
            return false;
        }
        for (String key : bundle1.keySet()) {
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);
            // Two nested Bundles are compared recursively and skip the equals check below.
            if (value1 instanceof Bundle && value2 instanceof Bundle) {
                if (!areEqual((Bundle) value1, (Bundle) value2)) {
                    return false;
                }
                continue;
            }
            if (value1 == null) {
                if (value2 != null) {
                    return false;
                }
                // A null from get can mean a missing key or a key stored as null, and containsKey
                // tells these apart.
                if (!bundle2.containsKey(key)) {
                    return false;
                }
            } else if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }
}
