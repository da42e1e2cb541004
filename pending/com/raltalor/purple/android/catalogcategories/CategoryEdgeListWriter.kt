package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.p

object CategoryEdgeListWriter : (List<CatalogCategoriesQuery.CategoryEdge>?, p.b) -> Unit {
  /**
   * A null list writes nothing, and an empty list writes nothing either; order follows the list.
   */
  fun writeItems(list: List<CatalogCategoriesQuery.CategoryEdge>?, listItemWriter: p.b) {
    list?.forEach {
      listItemWriter.b(it.marshaller())
    }
  }

  override fun invoke(list: List<CatalogCategoriesQuery.CategoryEdge>?, listItemWriter: p.b) =
      writeItems(list, listItemWriter)
}
