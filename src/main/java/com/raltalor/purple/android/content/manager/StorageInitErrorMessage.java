/*
 * A deferred log message for a storage directory that failed to initialise. It uses the
 * exception's message, which prints as "null" when the exception carries none.
 */
package com.raltalor.purple.android.content.manager;

final class StorageInitErrorMessage extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {

    final Exception exception;

    StorageInitErrorMessage(Exception exc) {
        super(0);
        this.exception = exc;
    }

    @Override
    public final Object invoke() {
        return "Could not init external files dir: " + this.exception.getMessage();
    }
}
