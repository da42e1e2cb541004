/*
 * Shared error handler that logs a throwable at error level through the progress dialog's logger,
 * attaching the exception and using ErrorLogMessage as lazy text.
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Untyped entry point that casts to Throwable and forwards, so a non-Throwable argument
        // fails with ClassCastException.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        DeleteContentProgressDialogFragment.Companion.getLogger().error(error, new ErrorLogMessage(error));
    }
}
