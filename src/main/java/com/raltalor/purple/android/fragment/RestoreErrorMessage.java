package com.raltalor.purple.android.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the log message for a fragment state that could not be restored.
 */
final class RestoreErrorMessage extends Lambda<Object> implements Function0<Object> {
    final IllegalStateException exception;
    final String key;

    /**
     * The message is only built when the logger asks for it, so a disabled log level costs no
     * string concatenation.
     */
    @Override
    public final Object invoke() {
        return "Error during restoreState with key " + this.key + ": " + this.exception.getMessage();
    }

    RestoreErrorMessage(String str, IllegalStateException exception) {
        super(0);
        this.key = str;
        this.exception = exception;
    }
}
