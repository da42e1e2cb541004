/*
 * Supplies the log text for a failed kiosk load as a no-argument function, so the text is built
 * only when called.
 */
package com.raltalor.purple.android.catalog.db;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KioskErrorMessage extends Lambda<Object> implements Function0<Object> {
    final Throwable throwable;

    KioskErrorMessage(Throwable th) {
        super(0);
        this.throwable = th;
    }

    @Override
    public final Object invoke() {
        // A throwable with no message gives text ending in "null", by Java string concatenation.
        return "Error loading current kiosk: " + this.throwable.getMessage();
    }
}
