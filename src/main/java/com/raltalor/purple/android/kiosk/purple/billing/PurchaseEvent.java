/*
 * Holds the product id, transaction id and receipt data shared by purchase outcomes, exposes them
 * through getters and defines value equality over all three. Subclasses can read the two protected
 * ids directly, but must go through getReceiptData for the private receipt field.
 */
package com.raltalor.purple.android.kiosk.purple.billing;

public abstract class PurchaseEvent {

    protected final String productId;
    protected final String transactionId;

    private final String receiptData;

    protected PurchaseEvent(final String productId, final String transactionId, final String receiptData) {
        this.productId = productId;
        this.transactionId = transactionId;
        this.receiptData = receiptData;
    }

    public String getProductId() {
        return productId;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing runtime classes instead of using instanceof means an instance is never equal
        // to an object of another subclass, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PurchaseEvent that = (PurchaseEvent) o;

        // Each field is compared null-safely: two nulls count as equal, while a null against a
        // value does not.
        if (productId != null ? !productId.equals(that.productId) : that.productId != null) {
            return false;
        }
        if (transactionId != null ? !transactionId.equals(that.transactionId) : that.transactionId != null) {
            return false;
        }
        if (receiptData != null ? !receiptData.equals(that.receiptData) : that.receiptData != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, so an event with all three fields null hashes to 0; otherwise
        // the result is (h(productId) * 31 + h(transactionId)) * 31 + h(receiptData).
        int result = productId != null ? productId.hashCode() : 0;
        result = 31 * result + (transactionId != null ? transactionId.hashCode() : 0);
        result = 31 * result + (receiptData != null ? receiptData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PurchaseEvent{" +
                "mProductId='" + productId + '\'' +
                ", mTransactionId='" + transactionId + '\'' +
                ", mReceiptData='" + receiptData + '\'' +
                '}';
    }
}
