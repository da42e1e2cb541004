/*
 * List matching operators; fromRawValue returns UNKNOWN__ for unmatched input, so lowercase
 * "contains" yields UNKNOWN__, not CONTAINS.
 */
package com.raltalor.purple.android.catalog.type

enum class ListOperation(val rawValue: String) {
  CONTAINS("CONTAINS"),
  CONTAINS_ONLY("CONTAINS_ONLY"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): ListOperation = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
