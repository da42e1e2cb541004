package com.raltalor.purple.storytellingengine.android.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps loaded resources (style sheets, typefaces) by path, shared by all documents of the engine.
 */
public class ResourceCache<T> {

    /**
     * All access is synchronized on this cache.
     */
    private final Map<String, T> entries = new HashMap<>();

    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }

    /**
     * Returns null both for an absent key and for a stored null; use contains to tell them apart.
     */
    public synchronized T get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, T value) {
        entries.put(key, value);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
