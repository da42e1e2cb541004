/*
 * A shared, stateless consumer that casts each received object to Throwable and hands it to
 * ContentSynchronizer.handleError. A non-Throwable item fails the cast with ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer3 implements Consumer {

    public static final ErrorConsumer3 INSTANCE = new ErrorConsumer3();

    private ErrorConsumer3() {
    }

    @Override
    public final void accept(Object obj) {
        ContentSynchronizer.handleError((Throwable) obj);
        throw null;
    }
}
