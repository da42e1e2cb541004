package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.h0.g_2;

public final class ErrorConsumer implements g_2<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        // onError never returns normally
        ContentSynchronizer.onError(error);
    }
}
