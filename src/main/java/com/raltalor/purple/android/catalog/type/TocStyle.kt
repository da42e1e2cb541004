/*
 * TocStyle sizes; fromRawValue returns UNKNOWN__ instead of throwing when the string matches
 * neither SMALL nor LARGE.
 */
package com.raltalor.purple.android.catalog.type

enum class TocStyle(val rawValue: String) {
  SMALL("SMALL"),
  LARGE("LARGE"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): TocStyle = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
