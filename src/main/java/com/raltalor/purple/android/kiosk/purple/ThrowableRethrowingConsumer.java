/*
 * Single shared RxJava error consumer that passes each Throwable it receives to
 * ContentSynchronizer.handleError.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

public final class ThrowableRethrowingConsumer implements Consumer<Throwable> {
    public static final ThrowableRethrowingConsumer INSTANCE = new ThrowableRethrowingConsumer();

    private ThrowableRethrowingConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        ContentSynchronizer.handleError(throwable);
    }
}
