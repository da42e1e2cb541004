package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one Property2 object from the current reader position.
 */
object Property2Reader : (o_2) -> CatalogCategoriesQuery.Property2 {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.Property2 =
      CatalogCategoriesQuery.Property2.map(reader)
}
