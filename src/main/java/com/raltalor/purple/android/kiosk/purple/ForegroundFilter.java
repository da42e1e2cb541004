package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.lifecycle.ViewState;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes only the Content state, which is used as the trigger for a catalog sync.
 */
final class ForegroundFilter<T> implements Predicate<ViewState> {
    public static final ForegroundFilter INSTANCE = new ForegroundFilter<>();

    @Override
    public final boolean test(ViewState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, ViewState.Content.INSTANCE);
    }
}
