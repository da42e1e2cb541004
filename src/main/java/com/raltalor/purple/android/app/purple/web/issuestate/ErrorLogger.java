/*
 * Stateless RxJava Consumer singleton that hands each received Throwable to
 * StorefrontJavaScriptInterface.logError, usable directly as an error callback.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        StorefrontJavaScriptInterface.logError(it);
    }
}
