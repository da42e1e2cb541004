package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Each list element is read as an object through ThumbnailReader.
 */
object ThumbnailListItemReader : (o_2.b) -> CatalogCategoriesQuery.Thumbnail {
  override fun invoke(reader: o_2.b): CatalogCategoriesQuery.Thumbnail = reader.c(
      ThumbnailReader)
}
