package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.h0.p;

public class StoreReadyPredicate<T> implements p<T> {

    private final KioskConfiguration store;

    public StoreReadyPredicate(KioskConfiguration store) {
        this.store = store;
    }

    @Override
    public boolean a(T t) throws Exception {
        // Lets items through only in debug builds; the item itself is ignored.
        return this.store.isDebugBuild();
    }
}
