/*
 * Integer comparison operators; fromRawValue does a linear, case-sensitive search of the raw
 * values and returns UNKNOWN__ when none match.
 */
package com.raltalor.purple.android.catalog.type

enum class IntOperation(val rawValue: String) {
  GREATER_THAN("GREATER_THAN"),
  LESS_THAN("LESS_THAN"),
  EQUAL("EQUAL"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): IntOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
