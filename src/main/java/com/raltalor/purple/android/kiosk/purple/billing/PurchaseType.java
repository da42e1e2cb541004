package com.raltalor.purple.android.kiosk.purple.billing;

/**
 * Kind of a store purchase: a single purchase of one product or a subscription.
 */
public enum PurchaseType {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() values.
     */
    SINGLE_PURCHASE,
    SUBSCRIPTION
}
