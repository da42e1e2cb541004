/*
 * Error callback for the kiosk load started in KioskCatalog's constructor. It logs the failure
 * through the companion logger.
 */
package com.raltalor.purple.android.catalog.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void invoke(Throwable throwable) {
        KioskCatalog.companion.getLogger().error(new KioskErrorMessage(throwable));
    }

    @Override
    public Object invoke(Object obj) {
        // The generic entry point casts its argument to Throwable, so any other argument throws
        // ClassCastException.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    ErrorLogger() {
        super(1);
    }
}
