/*
 * RxJava filter that ignores the item itself and lets it through only while the configuration's
 * isDebugBuild() returns true, re-reading that flag for every item.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Predicate;

public class StoreReadyPredicate<T> implements Predicate<T> {

    private final KioskConfiguration store;

    public StoreReadyPredicate(KioskConfiguration store) {
        this.store = store;
    }

    @Override
    public boolean test(T t) throws Exception {
        return this.store.isDebugBuild();
    }
}
