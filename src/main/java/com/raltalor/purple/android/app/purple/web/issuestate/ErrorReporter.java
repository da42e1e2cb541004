/*
 * Stateless RxJava Consumer singleton that passes each received Throwable to
 * StorefrontJavaScriptInterface.reportError, usable directly as an error callback.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import io.reactivex.functions.Consumer;

public final class ErrorReporter implements Consumer<Throwable> {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    @Override
    public final void accept(Throwable it) {
        StorefrontJavaScriptInterface.reportError(it);
    }
}
