/*
 * Maps the root of a categories query response into a CatalogCategoriesQuery.Data value.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataResponseMapper : ResponseFieldMapper<Any> {
  /**
   * The result is typed as Any, so callers must cast it back to Data.
   */
  override fun map(responseReader: ResponseReader): Any = CatalogCategoriesQuery.Data.invoke(responseReader)
}
