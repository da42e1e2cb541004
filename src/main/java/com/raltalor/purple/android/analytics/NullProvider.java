/*
 * Provider whose get always returns null; create builds a fresh instance on each call.
 */
package com.raltalor.purple.android.analytics;

import javax.inject.Provider;

class NullProvider<T> implements Provider<T> {

    public static <T> Provider<T> create() {
        return new NullProvider<T>();
    }

    @Override
    public T get() {
        return null;
    }
}
