package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Unwraps one list element as an object and maps it with CategoryEdgeReader.
 */
object CategoryEdgeListItemReader : (o_2.b) -> CatalogCategoriesQuery.CategoryEdge {
  override fun invoke(reader: o_2.b): CatalogCategoriesQuery.CategoryEdge = reader.c(
      CategoryEdgeReader)
}
