/*
 * Supplies the trace line logged at the start of onBillingSetupFinished, in the form
 * "onBillingSetupFinished[billingResult=<isSuccess> <response code>: <debug message>]", built only
 * when the logger invokes it.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BillingSetupLogMessage
        extends Lambda<Object> implements Function0<Object> {

    final BillingResult billingResult;

    @Override
    public final Object invoke() {

        StringBuilder sb = new StringBuilder();
        sb.append("onBillingSetupFinished[billingResult=");
        sb.append(BillingExtensionsKt.isSuccess(this.billingResult));
        sb.append(" ");
        sb.append(this.billingResult.getResponseCode());
        sb.append(": ");
        sb.append(this.billingResult.getDebugMessage());
        sb.append("]");
        return sb.toString();
    }

    BillingSetupLogMessage(BillingResult billingResult) {
        super(0);
        this.billingResult = billingResult;
    }
}
