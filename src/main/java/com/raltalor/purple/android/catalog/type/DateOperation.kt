/*
 * Date comparison operators with their raw string form; fromRawValue maps any unmatched string,
 * including one in the wrong case, to UNKNOWN__ instead of throwing.
 */
package com.raltalor.purple.android.catalog.type

enum class DateOperation(val rawValue: String) {
  GREATER_THAN("GREATER_THAN"),
  LESS_THAN("LESS_THAN"),
  EQUAL("EQUAL"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): DateOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
