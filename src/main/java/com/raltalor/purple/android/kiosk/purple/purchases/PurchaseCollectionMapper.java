/*
 * Identity mapping step for RxJava that hands back the very collection it receives, unchanged and
 * uncopied; the private constructor leaves INSTANCE as the only instance.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import io.reactivex.functions.Function;

import java.util.Collection;

public final class PurchaseCollectionMapper implements Function<Collection, Collection> {

    public static final PurchaseCollectionMapper INSTANCE = new PurchaseCollectionMapper();

    private PurchaseCollectionMapper() {
    }

    @Override
    public final Collection apply(Collection purchases) throws Exception {
        return purchases;
    }
}
