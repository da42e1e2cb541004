package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Builds one category edge from the reader's current object via CategoryEdge.map.
 */
object CategoryEdgeReader : (o_2) -> CatalogCategoriesQuery.CategoryEdge {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.CategoryEdge =
      CatalogCategoriesQuery.CategoryEdge.map(reader)
}
