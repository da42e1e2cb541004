/*
 * Singleton RxJava Consumer that hands a received throwable to ContentSynchronizer.handleError and
 * rethrows whatever that call throws, unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

public final class SynchronizationErrorLogger implements Consumer {
    public static final SynchronizationErrorLogger INSTANCE = new SynchronizationErrorLogger();

    @Override
    public final void accept(Object throwable) {
        try {
            // A value that is not a Throwable fails this cast with ClassCastException, which the
            // catch rethrows the same way.
            ContentSynchronizer.handleError((Throwable) throwable);
            // the delegate never returns normally
            throw null;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without wrapping it, by means of
            // an unchecked generic cast.
            throw sneakyThrow(thrown);
        }
    }

    private SynchronizationErrorLogger() {
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
