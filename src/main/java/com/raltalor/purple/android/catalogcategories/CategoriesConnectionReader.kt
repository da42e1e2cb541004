/*
 * Wraps CategoriesConnection's companion invoke as a function object so it can be passed where a
 * response-reader lambda is expected.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CategoriesConnectionReader : (ResponseReader) -> CatalogCategoriesQuery.CategoriesConnection {
  /**
   * Builds no state itself and forwards the reader as is.
   */
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.CategoriesConnection =
      CatalogCategoriesQuery.CategoriesConnection.invoke(reader)
}
