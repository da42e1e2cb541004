/*
 * Writes a list of Thumbnail values into a response, one nested object per element, and also works
 * as a function value.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseWriter

object ThumbnailListWriter : (List<CatalogCategoriesQuery.Thumbnail>?, ResponseWriter.ListItemWriter) -> Unit {
  fun writeItems(list: List<CatalogCategoriesQuery.Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // When the list is null the safe call skips the loop and writes nothing, the same as for an
    // empty list.
    list?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }

  /**
   * Forwards to writeItems so the object can be passed as a lambda.
   */
  override fun invoke(list: List<CatalogCategoriesQuery.Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter) =
      writeItems(list, listItemWriter)
}
