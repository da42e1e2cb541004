/*
 * Unbounded, unsynchronised cache with String keys, backed by a HashMap.
 */
package com.raltalor.purple.android.app;

import java.util.HashMap;
import java.util.Map;

public class KeyValueCache<T> {

    private final Map<String, T> map = new HashMap<>();

    public KeyValueCache() {
    }

    public boolean containsKey(String key) {
        return this.map.containsKey(key);
    }

    public T get(String key) {
        // Returns null both for missing keys and for stored nulls; containsKey tells them apart.
        return this.map.get(key);
    }

    public T put(String key, T value) {
        return this.map.put(key, value);
    }
}
