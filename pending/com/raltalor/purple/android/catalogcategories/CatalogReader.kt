package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one Catalog object from the current reader position.
 */
object CatalogReader : (o_2) -> CatalogCategoriesQuery.Catalog {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.Catalog = CatalogCategoriesQuery.Catalog.map(
      reader)
}
