/*
 * Exposes CatalogCategoriesQuery.IssuesConnection's invoke as one shared, stateless function
 * object that turns a ResponseReader into an IssuesConnection.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CatalogCategoriesIssuesConnectionReader : (ResponseReader) -> CatalogCategoriesQuery.IssuesConnection {
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.IssuesConnection =
      CatalogCategoriesQuery.IssuesConnection.invoke(reader)
}
