/*
 * Categories of billing failure that BillingException reports through failureReason.
 */
package com.raltalor.purple.android.kiosk.purple.billing

enum class FailureReason {
    CANCELLED,
    BILLING_UNAVAILABLE,
    UNSUPPORTED,
    ITEM_ALREADY_OWNED,
    UNKNOWN_PRODUCT,
    VALIDATION_FAILED,
    OFFLINE,
    UNKNOWN,
}
