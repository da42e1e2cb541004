/*
 * Identity function used with flattenAsObservable in getCategories. It returns the incoming list
 * unchanged, so each Category is emitted on its own.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListIdentityFunction implements Function {

    public static final ListIdentityFunction INSTANCE = new ListIdentityFunction();

    private ListIdentityFunction() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        KioskRepository.toIterable(list);
        return list;
    }
}
