/*
 * Supplies the error log text on demand: invoke joins a fixed prefix with the stored throwable's
 * message, and a null message appears as the word null.
 */
package com.raltalor.purple.android.presenter.storytelling;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadErrorMessage extends Lambda<Object> implements Function0<Object> {
    LoadErrorMessage(Throwable throwable) {
        super(0);
        this.throwable = throwable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "Error loading content: " + this.throwable.getMessage();
    }

    private final Throwable throwable;
}
