/*
 * Sort direction with its raw string value; fromRawValue falls back to UNKNOWN__ for any string
 * that does not match exactly.
 */
package com.raltalor.purple.android.catalog.type

enum class Direction(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): Direction = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
