/*
 * Writes a list of Property values into a response, one nested object per element, and also works
 * as a function value.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseWriter

object Property2ListWriter : (List<CatalogCategoriesQuery.Property>?, ResponseWriter.ListItemWriter) -> Unit {
  fun writeItems(list: List<CatalogCategoriesQuery.Property>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // When the list is null the safe call skips the loop and writes nothing, the same as for an
    // empty list.
    list?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }

  /**
   * Forwards to writeItems so the object can be passed as a lambda.
   */
  override fun invoke(list: List<CatalogCategoriesQuery.Property>?, listItemWriter: ResponseWriter.ListItemWriter) =
      writeItems(list, listItemWriter)
}
