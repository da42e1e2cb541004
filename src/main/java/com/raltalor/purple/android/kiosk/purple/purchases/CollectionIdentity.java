/*
 * RxJava Function that casts its argument to Collection and returns that same instance, making no
 * copy.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import io.reactivex.functions.Function;

import java.util.Collection;

/**
 * A function that returns its input collection unchanged.
 */
public final class CollectionIdentity implements Function {
    public static final CollectionIdentity INSTANCE = new CollectionIdentity();

    private CollectionIdentity() {
    }

    /**
     * A non-Collection argument throws ClassCastException, while null passes the cast and is
     * returned as null.
     */
    @Override
    public final Object apply(Object o) throws Exception {
        Collection collection = (Collection) o;
        return collection;
    }
}
