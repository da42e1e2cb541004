/*
 * Builds the lazy error log text "Error: " followed by the throwable's message; a throwable with
 * no message yields "Error: null".
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ErrorLogMessage extends Lambda<Object> implements Function0<Object> {
    final Throwable $error;

    ErrorLogMessage(Throwable error) {
        super(0);
        this.$error = error;
    }

    @Override
    public final Object invoke() {
        return "Error: " + this.$error.getMessage();
    }
}
