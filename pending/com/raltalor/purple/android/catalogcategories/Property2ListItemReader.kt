package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Each list element is read as an object through Property2Reader.
 */
object Property2ListItemReader : (o_2.b) -> CatalogCategoriesQuery.Property2 {
  override fun invoke(reader: o_2.b): CatalogCategoriesQuery.Property2 = reader.c(
      Property2Reader)
}
