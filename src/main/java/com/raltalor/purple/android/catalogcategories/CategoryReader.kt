/*
 * Builds a CatalogCategoriesQuery.Category from a ResponseReader by forwarding to the companion's
 * invoke.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CategoryReader : (ResponseReader) -> CatalogCategoriesQuery.Category {
  /**
   * Holds no state, so one shared object serves every call.
   */
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.Category =
      CatalogCategoriesQuery.Category.invoke(reader)
}
