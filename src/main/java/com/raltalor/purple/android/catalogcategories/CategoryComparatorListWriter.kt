/*
 * Serializes a list of CategoryComparator input values as a GraphQL list argument, one nested
 * object per element.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.raltalor.purple.android.catalog.type.CategoryComparator

class CategoryComparatorListWriter(private val list: List<CategoryComparator>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Items are written in list order, and an empty list writes an empty list with no items.
    list.forEach {
      // Each comparator supplies its own marshaller, which writes that element's fields.
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
