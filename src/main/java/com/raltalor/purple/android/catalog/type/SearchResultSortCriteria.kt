/*
 * Sort criteria for search results; fromRawValue compares the input exactly against each rawValue
 * and returns UNKNOWN__ when none is equal.
 */
package com.raltalor.purple.android.catalog.type

enum class SearchResultSortCriteria(val rawValue: String) {
  RELEVANCE("RELEVANCE"),
  PUB_DATE_DESC("PUB_DATE_DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun fromRawValue(rawValue: String): SearchResultSortCriteria = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
