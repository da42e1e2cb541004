package com.raltalor.purple.android.app;

import io.reactivex.z;

public interface ByteCache {
	interface CompletionCallback {
        void onComplete();
    }

    /**
     * Emits the key of a value as it changes.
     */
    z<com.google.common.base.k_2<String>> observeValue ();
    byte[] loadBytes(String key);
    void saveBytes(String key, byte[] response);
    io.reactivex.a clear ();
    io.reactivex.a removeAsync (String key);
    void delete (String key);
}
