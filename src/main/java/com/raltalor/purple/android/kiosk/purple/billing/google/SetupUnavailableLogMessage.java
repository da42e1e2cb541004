/*
 * Supplies the debug line logged after setup returns BILLING_UNAVAILABLE and the state becomes
 * UNAVAILABLE. Its text matches SetupErrorLogMessage, so only the call site tells the two apart.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SetupUnavailableLogMessage
        extends Lambda<Object> implements Function0<Object> {

    final BillingResult billingResult;

    @Override
    public final Object invoke() {
        return "onBillingSetupFinished: " + this.billingResult.getDebugMessage();
    }

    SetupUnavailableLogMessage(BillingResult billingResult) {
        super(0);
        this.billingResult = billingResult;
    }
}
