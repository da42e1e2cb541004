/*
 * Reads one element of a list of category edges by opening it as a nested object and parsing it
 * with CategoryEdgeReader.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CategoryEdgeListItemReader : (ResponseReader.ListItemReader) -> CatalogCategoriesQuery.CategoryEdge {
  /**
   * The readObject callback gets a ResponseReader scoped to this element.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): CatalogCategoriesQuery.CategoryEdge = reader.readObject(
      CategoryEdgeReader)
}
