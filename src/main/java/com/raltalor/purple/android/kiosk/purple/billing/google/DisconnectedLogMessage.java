/*
 * Shared supplier of the fixed trace line logged when the billing service disconnects; it captures
 * nothing, so the single INSTANCE serves every call.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DisconnectedLogMessage extends Lambda<Object> implements Function0<Object> {
    public static final DisconnectedLogMessage INSTANCE = new DisconnectedLogMessage();

    DisconnectedLogMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "onBillingServiceDisconnected";
    }
}
