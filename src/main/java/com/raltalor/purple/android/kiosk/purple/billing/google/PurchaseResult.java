/*
 * A closed pair of outcomes for one purchase attempt. Success carries the GooglePurchaseReceipt
 * that was bought; Failure carries the product id and a FailureReason. Because the base
 * constructor is private, only the nested classes can extend the base, so a caller that handles
 * both Success and Failure covers every case. Both outcomes are immutable values with field-based
 * equality.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;

import kotlin.jvm.internal.Intrinsics;

public abstract class PurchaseResult {

    /**
     * The private constructor blocks subclasses outside this class body.
     */
    private PurchaseResult() {
    }

    public static final class Success extends PurchaseResult {
        private final GooglePurchaseReceipt purchase;

        public Success(GooglePurchaseReceipt purchase) {
            super();
            // A null receipt throws here, so every Success holds a receipt and the null branch in
            // hashCode never fires.
            Intrinsics.checkNotNullParameter(purchase, "purchase");
            this.purchase = purchase;
        }

        public final GooglePurchaseReceipt getPurchase() {
            return this.purchase;
        }

        @Override
        public String toString() {
            return "Success(purchase=" + this.purchase + ")";
        }

        @Override
        public int hashCode() {
            final GooglePurchaseReceipt receipt = this.purchase;
            // Delegates to the receipt's hash, which covers its six fields.
            return receipt != null ? receipt.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    final Success that = (Success) o;
                    if (Intrinsics.areEqual(this.purchase, that.purchase)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    public static final class Failure extends PurchaseResult {
        private final String productId;
        private final FailureReason failureReason;

        public Failure(String productId, FailureReason failureReason) {
            super();
            // Both arguments are checked for null. There is no getter for productId, so outside
            // code sees it only through toString and equality.
            Intrinsics.checkNotNullParameter(productId, "productId");
            Intrinsics.checkNotNullParameter(failureReason, "failureReason");
            this.productId = productId;
            this.failureReason = failureReason;
        }

        public final FailureReason getFailureReason() {
            return this.failureReason;
        }

        @Override
        public String toString() {
            return "Failure(productId=" + this.productId + ", failureReason=" + this.failureReason + ")";
        }

        @Override
        public int hashCode() {
            final String id = this.productId;
            // The hash is h(productId) * 31 + h(failureReason), which matches the two fields that
            // equals compares.
            int result = (id != null ? id.hashCode() : 0) * 31;
            final FailureReason reason = this.failureReason;
            return result + (reason != null ? reason.hashCode() : 0);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Failure) {
                    final Failure that = (Failure) o;
                    // Two failures are equal only when both the product id and the reason match.
                    if (Intrinsics.areEqual(this.productId, that.productId) && Intrinsics.areEqual(this.failureReason, that.failureReason)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }
}
