package com.raltalor.purple.android.kiosk.purple.billing.google;

import io.reactivex.functions.Function;

import java.util.List;

// Passes the receipt list on as an Iterable so it can be flattened.
final class InAppPurchasesMapper<T, R> implements Function {

    /**
     * A shared stateless instance. The apply call below has no effect, and the same list comes
     * back unchanged.
     */
    public static final InAppPurchasesMapper INSTANCE = new InAppPurchasesMapper();

    @Override
    public Object apply(Object value) {
        List list = (List) value;
        apply(list);
        return list;
    }

    public final Iterable<GooglePurchaseReceipt> apply(List<GooglePurchaseReceipt> it) {
        return it;
    }
}
