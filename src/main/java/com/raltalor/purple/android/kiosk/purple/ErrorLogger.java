/*
 * RxJava error consumer attached with doOnError in openIssueById. It logs the failure through the
 * handler's shared logger before onErrorReturnItem replaces it.
 */
package com.raltalor.purple.android.kiosk.purple;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        KioskActionUrlHandler.Companion.getLogger().error(error, new RemoteIssueErrorMessage(error));
    }
}
