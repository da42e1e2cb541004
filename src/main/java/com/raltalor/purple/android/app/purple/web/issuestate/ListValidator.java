/*
 * Stateless RxJava Function singleton that runs StorefrontJavaScriptInterface.validateList on each
 * list and returns the same instance. Any exception from that call surfaces as an error in the
 * stream.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListValidator implements Function<List, List> {
    public static final ListValidator INSTANCE = new ListValidator();

    private ListValidator() {
    }

    @Override
    public final List apply(List list) throws Exception {
        StorefrontJavaScriptInterface.validateList(list);
        return list;
    }
}
