/*
 * String-keyed byte array cache with synchronous load, save and delete, plus RxJava Completables
 * for clearing it or removing one key.
 */
package com.raltalor.purple.android.app;

import io.reactivex.Single;

public interface ByteCache {
	interface CompletionCallback {
        void onComplete();
    }

    Single<com.google.common.base.Optional<String>> observeValue ();
    byte[] loadBytes(String key);
    void saveBytes(String key, byte[] response);
    io.reactivex.Completable clear ();
    io.reactivex.Completable removeAsync (String key);
    void delete (String key);
}
