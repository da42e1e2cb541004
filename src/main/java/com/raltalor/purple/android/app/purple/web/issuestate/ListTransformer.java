/*
 * Stateless RxJava Function singleton that calls StorefrontJavaScriptInterface.transformList on
 * each list and then emits that same list instance. Any result of the call besides changes to the
 * list itself is discarded.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListTransformer implements Function<List, List> {
    public static final ListTransformer INSTANCE = new ListTransformer();

    private ListTransformer() {
    }

    @Override
    public final List apply(List list) throws Exception {
        StorefrontJavaScriptInterface.transformList(list);
        return list;
    }
}
