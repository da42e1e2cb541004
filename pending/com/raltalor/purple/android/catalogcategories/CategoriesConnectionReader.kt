package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Delegates to the generated map function; holds no state, so one shared instance serves every
 * read.
 */
object CategoriesConnectionReader : (o_2) -> CatalogCategoriesQuery.CategoriesConnection {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.CategoriesConnection =
      CatalogCategoriesQuery.CategoriesConnection.map(reader)
}
