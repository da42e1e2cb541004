/*
 * Receives the result of acknowledging one purchase and logs it at info level with the purchase's
 * first SKU, whether isSuccess accepts the result, and the debug message. The line is a local
 * lambda class that captures both the purchase and the result, so kotlin-logging builds the text
 * only if info is enabled.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {

    final Purchase purchase;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult it) {
        final class AcknowledgeResultLogMessage extends Lambda<Object> implements Function0<Object> {
            @Override
            public final Object invoke() {
                return "acknowledgePurchase[" + purchase.getSkus().get(0) + "] result: " + BillingExtensionsKt.isSuccess(it) + " (" + it.getDebugMessage() + ")";
            }

            AcknowledgeResultLogMessage() {
                super(0);
            }
        }
        BillingClientWrapper.companion.getLogger().info(new AcknowledgeResultLogMessage());
    }

    /**
     * Keeps the purchase so the result line can name its SKU, since the acknowledgement callback
     * carries only the BillingResult.
     */
    AcknowledgeResponseListener(Purchase purchase2) {
        this.purchase = purchase2;
    }
}
