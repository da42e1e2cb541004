package com.raltalor.purple.android.kiosk.purple;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

/**
 * Helper class for type safe mapping of a JSON string to a set of strings.
 */
public class StringSetTypeToken extends TypeToken<HashSet<String>> {
    // empty: the subclass only captures the generic type
}
