/*
 * Module-internal purchase options whose names match PurchaseOption, but without its UNKNOWN__
 * fallback.
 */
package com.raltalor.purple.android.catalog.db.catalog

internal enum class CatalogPurchaseOption {
    APP_STORE_PURCHASE,
    APP_STORE_SUBSCRIPTION,
    ENTITLEMENT,
    SUBSCRIPTION_CODE,
    TRIAL
}
