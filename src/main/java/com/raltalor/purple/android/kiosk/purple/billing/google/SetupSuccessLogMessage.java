/*
 * Shared, stateless supplier of the debug line logged when setup returns OK, just before the state
 * becomes CONNECTED.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SetupSuccessLogMessage extends Lambda<Object> implements Function0<Object> {
    public static final SetupSuccessLogMessage INSTANCE = new SetupSuccessLogMessage();

    SetupSuccessLogMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "onBillingSetupFinished successfully";
    }
}
