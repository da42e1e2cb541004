package com.raltalor.purple.android.kiosk.purple.merge;

import io.reactivex.h0.o_2;

import java.util.List;

/**
 * Shared stateless instance that passes a list through as an Iterable.
 */
public final class ListIdentityFunction implements o_2 {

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
