package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one Thumbnail object from the current reader position.
 */
object ThumbnailReader : (o_2) -> CatalogCategoriesQuery.Thumbnail {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.Thumbnail =
      CatalogCategoriesQuery.Thumbnail.map(reader)
}
