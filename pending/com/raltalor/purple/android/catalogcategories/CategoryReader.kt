package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one Category object from the current reader position.
 */
object CategoryReader : (o_2) -> CatalogCategoriesQuery.Category {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.Category =
      CatalogCategoriesQuery.Category.map(reader)
}
