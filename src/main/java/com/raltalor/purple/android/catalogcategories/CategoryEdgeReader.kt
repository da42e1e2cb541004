/*
 * Turns a ResponseReader positioned on one category edge object into a CategoryEdge through the
 * companion's invoke.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CategoryEdgeReader : (ResponseReader) -> CatalogCategoriesQuery.CategoryEdge {
  /**
   * CategoryEdgeListItemReader uses this for each list element.
   */
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.CategoryEdge =
      CatalogCategoriesQuery.CategoryEdge.invoke(reader)
}
