/*
 * Value types a property can hold; fromRawValue resolves raw strings case-sensitively and defaults
 * to UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

enum class PropertyValueType(val rawValue: String) {
  STRING("STRING"),
  INT("INT"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): PropertyValueType = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
