package com.raltalor.purple.android.catalog.type

enum class PurchaseType(val rawValue: String) {
  SINGLE("SINGLE"),
  SUBSCRIPTION("SUBSCRIPTION"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  /**
   * Unlike its sibling enums, this companion defines no fromRawValue lookup.
   */
  companion object
}
