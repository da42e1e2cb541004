package com.raltalor.purple.storytellingengine.android.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps decoded bitmaps by key, up to a size in bytes; the least recently used go first.
 */
public class MemoryCache extends LruCache<String, Bitmap> {

    public MemoryCache(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
