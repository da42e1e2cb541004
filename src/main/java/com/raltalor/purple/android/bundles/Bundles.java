/*
 * Compares two Android Bundles by content, walking the keys of the first and recursing into nested
 * Bundles, so two separately built trees with equal entries count as equal.
 */
package com.raltalor.purple.android.bundles;

import android.os.Bundle;

/**
 * This class offers util methods for {@link android.os.Bundle}s.
 */

public final class Bundles {

    private Bundles() {
    }

    public static boolean areEqual(Bundle bundle1, Bundle bundle2) {
        if (bundle1 == bundle2) {
            return true;
        }

        if ((bundle1 == null) || (bundle2 == null)) {
            return false;
        }

        // Equal sizes, plus every key of bundle1 matching in bundle2, mean the key sets are
        // identical, so no reverse pass is needed.
        if (bundle1.size() != bundle2.size()) {
            return false;
        }

        for (String key : bundle1.keySet()) {
            Object value1 = bundle1.get(key);
            Object value2 = bundle2.get(key);

            if ((value1 instanceof Bundle) && (value2 instanceof Bundle)) {
                if (!areEqual((Bundle) value1, (Bundle) value2)) {
                    return false;
                }
                continue;
            }

            // A null value may mean a null entry or a missing key, so containsKey tells them
            // apart.
            if (value1 == null) {
                //noinspection SuspiciousMethodCalls
                if ((value2 != null) || !bundle2.containsKey(key)) {
                    return false;
                }
            } else if (!value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }
}
