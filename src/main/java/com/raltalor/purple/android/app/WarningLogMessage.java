/*
 * Lazy message supplier that returns a prebuilt string when invoked; CrashReporter hands it to the
 * logger for warnings.
 */
package com.raltalor.purple.android.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WarningLogMessage extends Lambda<Object> implements Function0<Object> {
    final String message;
    WarningLogMessage(final String message) {
        super(0);
        this.message = message;
    }

    public final Object invoke() {
        return this.message;
    }
}
