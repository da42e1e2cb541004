/*
 * String match operators; fromRawValue compares exactly, so "STARTS_WITH" maps to STARTS_WITH
 * while "startsWith" falls back to UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

enum class StringOperation(val rawValue: String) {
  EQUAL("EQUAL"),
  CONTAINS("CONTAINS"),
  STARTS_WITH("STARTS_WITH"),
  EXISTS("EXISTS"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): StringOperation = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
