/*
 * Parses the categories query's Catalog object from a response reader, as a stateless function
 * object.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CatalogCategoriesCatalogReader : (ResponseReader) -> CatalogCategoriesQuery.Catalog {
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.Catalog = CatalogCategoriesQuery.Catalog.invoke(
      reader)
}
