/*
 * Routes RxJava error callbacks to ContentSynchronizer.handleError through one shared instance;
 * the private constructor leaves INSTANCE as the only one.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        // onError never returns normally
        ContentSynchronizer.handleError(error);
    }
}
