package com.raltalor.purple.android.kiosk.purple.billing;

/**
 * Interface to represent any received product of a purchase or subscription.
 */
public interface PurchaseReceipt {

    /**
     * Common read-only view of a received purchase or subscription, independent of the billing
     * backend.
     */
    PurchaseType getPurchaseType();

    String getProductId();

    String getPurchaseToken();

    String getPackageName();
}
