/*
 * Immutable value holding three strings for a subscription: receipt data, a signature and a
 * product id. The product id is also exposed through ProductIdentifiable. equals, hashCode and
 * toString all cover the same three fields, so two instances with equal strings are
 * interchangeable as set members or map keys. The signature has no getter and is read only inside
 * those three methods.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePlaySubscription implements ProductIdentifiable {
    private final String productId;
    private final String receiptData;
    private final String signature;

    static {
        new Companion(null);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The parameters come in the order receiptData, signature, productId, which differs from the
     * field declaration order. A null in any of them throws NullPointerException.
     */
    public GooglePlaySubscription(String receiptData, String signature, String productId) {
        Intrinsics.checkNotNullParameter(receiptData, "receiptData");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.receiptData = receiptData;
        this.signature = signature;
        this.productId = productId;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    public String getReceiptData() {
        return this.receiptData;
    }

    @Override
    public int hashCode() {
        String receiptData = getReceiptData();
        int i = 0;
        int hashCode = (receiptData != null ? receiptData.hashCode() : 0) * 31;
        String str = this.signature;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String productId = getProductId();
        if (productId != null) {
            i = productId.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "GooglePlaySubscription(receiptData=" + getReceiptData() + ", signature=" + this.signature + ", productId=" + getProductId() + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another GooglePlaySubscription can match, and all three strings must be equal by
        // value. The class is final, so subclass instances never take part in the comparison.
        if ((obj instanceof GooglePlaySubscription) && Intrinsics.areEqual(getReceiptData(), ((GooglePlaySubscription) obj).getReceiptData()) && Intrinsics.areEqual(this.signature, ((GooglePlaySubscription) obj).signature) && Intrinsics.areEqual(getProductId(), ((GooglePlaySubscription) obj).getProductId())) {
            return true;
        }
        return false;
    }
}
