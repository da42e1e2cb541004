/*
 * Turns a ResponseReader on one thumbnail object into a CatalogCategoriesQuery.Thumbnail through
 * the companion's invoke.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object ThumbnailReader : (ResponseReader) -> CatalogCategoriesQuery.Thumbnail {
  /**
   * ThumbnailListItemReader calls this once per element.
   */
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.Thumbnail =
      CatalogCategoriesQuery.Thumbnail.invoke(reader)
}
