/*
 * Casts the received RxJava error to Throwable and hands it to ContentSynchronizer.handleError; an
 * argument that is not a Throwable raises ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

public final class ErrorRethrower implements Consumer {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    private ErrorRethrower() {
    }

    @Override
    public final void accept(Object error) throws Exception {
        ContentSynchronizer.handleError((Throwable) error);
    }
}
