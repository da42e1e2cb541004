/*
 * Turns a ResponseReader on one property object into a CatalogCategoriesQuery.Property through the
 * companion's invoke.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object Property2Reader : (ResponseReader) -> CatalogCategoriesQuery.Property {
  /**
   * Property2ListItemReader calls this for each list element.
   */
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.Property =
      CatalogCategoriesQuery.Property.invoke(reader)
}
