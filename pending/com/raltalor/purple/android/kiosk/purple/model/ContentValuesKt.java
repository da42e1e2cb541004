package com.raltalor.purple.android.kiosk.purple.model;

import android.content.ContentValues;

public final class ContentValuesKt {
    /**
     * A missing key or a null value yields defaultValue.
     */
    public static final int getInt(ContentValues contentValues, String key, int defaultValue) {
        kotlin.z.d.l_2.e(contentValues, "$this$getInt");
        kotlin.z.d.l_2.e(key, "key");
        Integer asInteger = contentValues.getAsInteger(key);
        return asInteger == null ? defaultValue : asInteger.intValue();
    }

    /**
     * A missing key or a null value yields defaultValue.
     */
    public static final long getLong(ContentValues contentValues, String key, long defaultValue) {
        kotlin.z.d.l_2.e(contentValues, "$this$getLong");
        kotlin.z.d.l_2.e(key, "key");
        Long asLong = contentValues.getAsLong(key);
        return asLong == null ? defaultValue : asLong.longValue();
    }

    /**
     * Accepts Boolean, String or Integer values. A Long, a missing key or any other type yields
     * defaultValue, even a Long of 1.
     */
    public static final boolean getBoolean(ContentValues contentValues, String key, boolean defaultValue) {
        kotlin.z.d.l_2.e(contentValues, "$this$getBoolean");
        kotlin.z.d.l_2.e(key, "key");
        Object obj = contentValues.get(key);
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        if (obj instanceof String) {
            // Numeric strings count as true only for 1, other strings are parsed as booleans
            try {
                return kotlin.z.d.l_2.a(Integer.valueOf((String) obj), 1);
            } catch (NumberFormatException e) {
                // Non-numeric strings are true only for "true" in any letter case, so "yes" gives
                // false.
                return Boolean.parseBoolean((String) obj);
            }
        }
        if (obj instanceof Integer) {
            // Only exactly 1 is true; 0, 2 and negative values are false.
            return kotlin.z.d.l_2.a(obj, 1);
        }
        return defaultValue;
    }
}
