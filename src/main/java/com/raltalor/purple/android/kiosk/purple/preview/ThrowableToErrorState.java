/*
 * Turns an error from the preview state stream into an Error preview state, so the view receives a
 * state it can show instead of an error signal.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import io.reactivex.functions.Function;

final class ThrowableToErrorState<T, R> implements Function<Throwable, PreviewPresenter.PreviewState> {
    public static final ThrowableToErrorState INSTANCE = new ThrowableToErrorState();

    ThrowableToErrorState() {
    }

    @Override
    public final PreviewPresenter.PreviewState apply(Throwable it) {
        return new PreviewPresenter.PreviewState.Error(it);
    }
}
