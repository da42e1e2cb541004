/*
 * RxJava error consumer that passes every throwable to PurpleApplication.failInitialization. The
 * single stateless INSTANCE is shared by all users.
 */
package com.raltalor.purple.android.app.purple;

import io.reactivex.functions.Consumer;

public final class ErrorRethrowConsumer implements Consumer<Throwable> {
    public static final ErrorRethrowConsumer INSTANCE = new ErrorRethrowConsumer();

    private ErrorRethrowConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        PurpleApplication.failInitialization(throwable);
    }
}
