/*
 * Supplies the info line logged just before a purchase is acknowledged, naming the purchase's
 * first SKU and its full text only when the logger invokes it.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AcknowledgeLogMessage extends Lambda<Object> implements Function0<Object> {

    final Purchase purchase;

    @Override
    public final Object invoke() {
        return "acknowledgePurchase[" + this.purchase.getSkus().get(0) + "] info: " + this.purchase;
    }

    AcknowledgeLogMessage(Purchase purchase2) {
        super(0);
        this.purchase = purchase2;
    }
}
