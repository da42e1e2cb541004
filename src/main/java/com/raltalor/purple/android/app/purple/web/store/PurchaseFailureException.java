/*
 * Signals a failed purchase of one product, carrying the product ID and a FailureReason. The
 * reason is read through getReason, while the product ID surfaces only in toString.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;

public class PurchaseFailureException extends Exception {
    private final String productId;
    private final FailureReason reason;

    public PurchaseFailureException(String productId, FailureReason reason) {
        this.productId = productId;
        this.reason = reason;
    }

    public FailureReason getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return String.format("PurchaseReceipt{mProductId='%s'}", productId);
    }
}
