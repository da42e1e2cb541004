package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.g_2
import com.raltalor.purple.android.catalog.type.IssueComparator

/**
 * The list is non-null; each comparator is written in list order.
 */
class IssueComparatorListWriter(private val list: List<IssueComparator>) : g_2.c {
  override fun a(listItemWriter: g_2.b) {
    list.forEach {
      listItemWriter.b(it.marshaller())
    }
  }
}
