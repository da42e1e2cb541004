/*
 * Parses one categories-query Issue from a response reader, as a stateless function object.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object CatalogCategoriesIssueReader : (ResponseReader) -> CatalogCategoriesQuery.Issue {
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.Issue =
      CatalogCategoriesQuery.Issue.invoke(reader)
}
