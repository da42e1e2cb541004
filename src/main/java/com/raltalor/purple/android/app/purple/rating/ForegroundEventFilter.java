/*
 * Rx predicate that passes a view state only when it equals the Content or Loading singleton and
 * drops every other state; the shared INSTANCE is used as a stateless filter.
 */
package com.raltalor.purple.android.app.purple.rating;

import io.reactivex.functions.Predicate;

import com.raltalor.purple.android.app.lifecycle.ViewState;

import kotlin.jvm.internal.Intrinsics;

final class ForegroundEventFilter<T> implements Predicate<ViewState> {
    public static final ForegroundEventFilter INSTANCE = new ForegroundEventFilter();

    ForegroundEventFilter() {
    }

    @Override
    public final boolean test(ViewState viewState) {
        return Intrinsics.areEqual(viewState, ViewState.Content.INSTANCE) || Intrinsics.areEqual(viewState, ViewState.Loading.INSTANCE);
    }
}
