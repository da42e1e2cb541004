/*
 * Supplies the trace line for each onPurchasesUpdated call, printing the billing result and the
 * purchase list through their toString. A null list prints as null, since string concatenation
 * accepts it.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchasesUpdatedLogMessage
        extends Lambda<Object> implements Function0<Object> {

    final BillingResult billingResult;

    final List purchases;

    @Override
    public final Object invoke() {
        return "onPurchasesUpdated[billingResult: " + this.billingResult + ", purchases: " + this.purchases + "]";
    }

    PurchasesUpdatedLogMessage(BillingResult billingResult2, List list) {
        super(0);
        this.billingResult = billingResult2;
        this.purchases = list;
    }
}
