/*
 * Exposes CatalogCategoriesQuery.Preview's invoke as one shared, stateless function object that
 * turns a ResponseReader into a Preview.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CatalogCategoriesPreviewReader : (ResponseReader) -> CatalogCategoriesQuery.Preview {
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.Preview = CatalogCategoriesQuery.Preview.invoke(
      reader)
}
