package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.p

object IssueEdgeListWriter : (List<CatalogCategoriesQuery.IssueEdge>?, p.b) -> Unit {
  /**
   * A null list writes nothing, and an empty list writes nothing either; order follows the list.
   */
  fun writeItems(list: List<CatalogCategoriesQuery.IssueEdge>?, listItemWriter: p.b) {
    list?.forEach {
      listItemWriter.b(it.marshaller())
    }
  }

  override fun invoke(list: List<CatalogCategoriesQuery.IssueEdge>?, listItemWriter: p.b) =
      writeItems(list, listItemWriter)
}
