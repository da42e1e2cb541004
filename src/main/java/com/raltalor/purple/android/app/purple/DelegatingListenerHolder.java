/*
 * Forwards BooleanStore calls to a store attached at runtime, and acts as an empty store while
 * none is attached.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.app.BooleanStoreAttachable;

import io.reactivex.Single;

/**
 * Provides a nullable, delegating implementation of {@link BooleanStoreAttachable}.
 */
public class DelegatingListenerHolder implements BooleanStoreAttachable {

    private BooleanStore delegate;

    @Override
    public Single<Boolean> observe(String key) {
        // The field is copied first so the null check and the call use the same store, even if
        // attachStore runs in between.
        BooleanStore store = delegate;
        if (store != null) {
            return store.observe(key);
        }
        // With no store attached, every key reads as false.
        return Single.just(Boolean.FALSE);
    }

    @Override
    public void attachStore(BooleanStore filesStore) {
        // Replaces any earlier store, and passing null detaches it.
        delegate = filesStore;
    }

    @Override
    public void remove(String key) {
        BooleanStore store = delegate;
        if (store != null) {
            store.remove(key);
        }
    }
}
