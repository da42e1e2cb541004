/*
 * Turns the sorted issue list back into an Iterable so flattenAsFlowable re-emits the issues one
 * by one in sorted order; the list itself is returned unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Function;

import java.util.List;

final class ToIterableMapper<T, R> implements Function<List<? extends Issue>, Iterable<? extends Issue>> {

    public static final ToIterableMapper INSTANCE = new ToIterableMapper();

    @Override
    public Iterable<? extends Issue> apply(List<? extends Issue> issues) {
        return toIterable(issues);
    }

    public final Iterable<? extends Issue> toIterable(List<? extends Issue> issues) {
        return issues;
    }
}
