/*
 * Supplies the debug line logged when setup ends with any code other than OK or
 * BILLING_UNAVAILABLE, after the state is reset to DISCONNECTED.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SetupErrorLogMessage
        extends Lambda<Object> implements Function0<Object> {

    final BillingResult billingResult;

    @Override
    public final Object invoke() {
        return "onBillingSetupFinished: " + this.billingResult.getDebugMessage();
    }

    SetupErrorLogMessage(BillingResult billingResult) {
        super(0);
        this.billingResult = billingResult;
    }
}
