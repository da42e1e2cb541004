/*
 * Value holder for a receipt string, which also serves as the product id required by
 * ProductIdentifiable. Equality and hash depend only on that string, and the string may be null.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.kiosk.purple.purchases.ProductIdentifiable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EntitlementSubscription implements ProductIdentifiable {

    private final String receiptData;

    public EntitlementSubscription(final String receiptData) {
        this.receiptData = receiptData;
    }

    public String getReceiptData() {
        return receiptData;
    }

    /**
     * The product id is the receipt string itself, so two subscriptions with equal receipts report
     * the same product.
     */
    @Override
    public String getProductId() {
        return getReceiptData();
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // Intrinsics.areEqual treats two nulls as equal, and hashCode returns 0 for a null
        // receipt, so null-receipt instances are equal and hash alike.
        return other instanceof EntitlementSubscription
                && Intrinsics.areEqual(getReceiptData(), ((EntitlementSubscription) other).getReceiptData());
    }

    @Override
    public int hashCode() {
        final String receiptData = getReceiptData();
        return receiptData != null ? receiptData.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EntitlementSubscription(receiptData=" + getReceiptData() + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

    }

    static {
        new Companion(null);
    }

}
