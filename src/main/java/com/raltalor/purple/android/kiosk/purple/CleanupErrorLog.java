/*
 * Lazy log message for a cleanup failure, built from the throwable's message only when the logger
 * evaluates it; a throwable without a message yields the text null.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CleanupErrorLog extends Lambda<Object> implements Function0<Object> {

    final Throwable error;

    @Override
    public final Object invoke() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Error during issue cleanup: ");
        stringBuilder.append(error.getMessage());
        return stringBuilder.toString();
    }

    CleanupErrorLog(Throwable th) {
        super(0);
        error = th;
    }
}
