/*
 * Purchase options with raw string values; the first five mirror CatalogPurchaseOption.
 */
package com.raltalor.purple.android.catalog.type

enum class PurchaseOption(val rawValue: String) {
  APP_STORE_PURCHASE("APP_STORE_PURCHASE"),
  APP_STORE_SUBSCRIPTION("APP_STORE_SUBSCRIPTION"),
  ENTITLEMENT("ENTITLEMENT"),
  SUBSCRIPTION_CODE("SUBSCRIPTION_CODE"),
  TRIAL("TRIAL"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() on each call, so an unmatched string such as "trial" returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): PurchaseOption = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
