/*
 * Keyed boolean storage whose reads arrive asynchronously as an RxJava Single.
 */
package com.raltalor.purple.android.app;

import io.reactivex.Single;

public interface BooleanStore {
    Single<Boolean> observe(String key);

    void remove(String key);
}
