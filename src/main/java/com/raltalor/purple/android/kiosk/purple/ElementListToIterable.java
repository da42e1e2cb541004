/*
 * Stateless RxJava mapping function used by flattenAsFlowable in openIssueById. It returns the
 * loaded issue list itself as the Iterable, so each issue in the list becomes one emitted element.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Function;

import java.util.List;

final class ElementListToIterable<T, R> implements Function {

    public static final ElementListToIterable INSTANCE = new ElementListToIterable();

    ElementListToIterable() {
    }

    public final Iterable<Issue> toIterable(List<? extends Issue> it) {
        return (Iterable<Issue>) it;
    }

    @Override
    public Object apply(Object obj) {
        return toIterable((List) obj);
    }
}
