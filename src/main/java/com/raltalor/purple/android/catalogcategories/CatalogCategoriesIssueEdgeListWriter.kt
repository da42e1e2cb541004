/*
 * Writes a list of issue edges into a response list writer, one object per edge, each through its
 * own marshaller. A null list writes no items.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseWriter

object CatalogCategoriesIssueEdgeListWriter : (List<CatalogCategoriesQuery.IssueEdge>?, ResponseWriter.ListItemWriter) -> Unit {
  fun writeItems(list: List<CatalogCategoriesQuery.IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }

  override fun invoke(list: List<CatalogCategoriesQuery.IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter) =
      writeItems(list, listItemWriter)
}
