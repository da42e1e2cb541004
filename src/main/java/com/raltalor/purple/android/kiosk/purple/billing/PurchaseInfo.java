/*
 * Adds a purchase token, a purchase type and a package name to the base purchase event; all six
 * values are set in one constructor call and read back through getters.
 */
package com.raltalor.purple.android.kiosk.purple.billing;

/**
 * Details of a completed purchase or subscription.
 */
public class PurchaseInfo extends PurchaseEvent {

    private final String purchaseToken;
    private final PurchaseType purchaseType;
    private final String packageName;

    public PurchaseInfo(final String purchaseToken, final String productId, final String transactionId, final PurchaseType purchaseType, final String packageName, final String signature) {
        // The signature argument is passed up as the base class's receipt data, so getReceiptData
        // on this object returns that signature.
        super(productId, transactionId, signature);
        this.purchaseToken = purchaseToken;
        this.purchaseType = purchaseType;
        this.packageName = packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // As in the base class, equality first requires the same runtime class; after that only
        // purchaseType is compared here, and hashCode likewise hashes purchaseType alone, giving 0
        // when it is null.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PurchaseInfo that = (PurchaseInfo) o;

        if (purchaseType != that.purchaseType) {
            return false;
        }

        return true;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    @Override
    public int hashCode() {
        return purchaseType != null ? purchaseType.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The string shows type, product id, transaction id and receipt data, but leaves out the
        // purchase token and package name.
        return "PurchaseInfo{" +
                "purchaseType=" + getPurchaseType() +
                ", productId='" + getProductId() + '\'' +
                ", transactionId='" + getTransactionId() + '\'' +
                ", receiptData='" + getReceiptData() + '\'' +
                '}';
    }
}
