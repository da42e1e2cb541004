package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.m_2
import com.apollographql.apollo.api.r.o_2

/**
 * Returns Any, so callers must cast the result to CatalogCategoriesQuery.Data.
 */
class DataResponseMapper : m_2 {
  override fun a(responseReader: o_2): Any = CatalogCategoriesQuery.Data.map(responseReader)
}
