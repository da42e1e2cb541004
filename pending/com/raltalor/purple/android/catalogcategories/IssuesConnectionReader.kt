package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

object IssuesConnectionReader : (o_2) -> CatalogCategoriesQuery.IssuesConnection {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.IssuesConnection =
      CatalogCategoriesQuery.IssuesConnection.map(reader)
}
