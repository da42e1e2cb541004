package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.g_2
import com.raltalor.purple.android.catalog.type.CategoryComparator

/**
 * The list is non-null; each comparator is written in list order through its marshaller.
 */
class CategoryComparatorListWriter(private val list: List<CategoryComparator>) : g_2.c {
  override fun a(listItemWriter: g_2.b) {
    list.forEach {
      listItemWriter.b(it.marshaller())
    }
  }
}
