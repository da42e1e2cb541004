/*
 * Reads typed values out of ContentValues and returns the caller's default when the key holds
 * nothing usable.
 */
@file:JvmName("ContentValuesKt")

package com.raltalor.purple.android.kiosk.purple.model

import android.content.ContentValues

fun ContentValues.getIntOrDefault(key: String, defaultValue: Int): Int {
    return getAsInteger(key) ?: defaultValue
}

fun ContentValues.getLongOrDefault(key: String, defaultValue: Long): Long {
    return getAsLong(key) ?: defaultValue
}

fun ContentValues.getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
    // Only Boolean, String and Int values are read; an Int counts as true only when it is 1, while
    // a Long, any other type or a missing key gives defaultValue.
    return when (val obj = get(key)) {
        is Boolean -> obj
        // Numeric strings count as true only for 1, other strings are parsed as booleans
        is String -> try {
            Integer.valueOf(obj) == 1
        } catch (e: NumberFormatException) {
            java.lang.Boolean.parseBoolean(obj)
        }
        is Int -> obj == 1
        else -> defaultValue
    }
}
