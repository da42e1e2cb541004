/*
 * Supplies the debug line logged when the subscription purchase query fails. It holds the whole
 * PurchasesResult and reads its BillingResult's debug message only when the logger invokes it.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QuerySubscriptionsLogMessage
        extends Lambda<Object> implements Function0<Object> {

    final Purchase.PurchasesResult result;

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder();

        sb.append("querySubscriptions -> ");

        BillingResult billingResult = this.result.getBillingResult();
        sb.append(billingResult.getDebugMessage());

        return sb.toString();
    }

    QuerySubscriptionsLogMessage(Purchase.PurchasesResult result) {
        super(0);
        this.result = result;
    }
}
