package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one Preview object from the current reader position.
 */
object PreviewReader : (o_2) -> CatalogCategoriesQuery.Preview {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.Preview = CatalogCategoriesQuery.Preview.map(
      reader)
}
