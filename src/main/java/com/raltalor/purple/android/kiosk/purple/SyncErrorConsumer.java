/*
 * RxJava consumer that forwards each Throwable to ContentSynchronizer.handleError. Anything that
 * call throws, checked or not, is rethrown unchanged, because accept declares no checked
 * exceptions.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

public final class SyncErrorConsumer implements Consumer {
    public static final SyncErrorConsumer INSTANCE = new SyncErrorConsumer();

    private SyncErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        try {
            ContentSynchronizer.handleError((Throwable) obj);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
