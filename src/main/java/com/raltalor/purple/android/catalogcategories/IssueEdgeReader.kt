/*
 * Turns a ResponseReader on one issue edge object into an IssueEdge using the companion's invoke.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object IssueEdgeReader : (ResponseReader) -> CatalogCategoriesQuery.IssueEdge {
  /**
   * IssueEdgeListItemReader calls this once per list element.
   */
  override fun invoke(reader: ResponseReader): CatalogCategoriesQuery.IssueEdge =
      CatalogCategoriesQuery.IssueEdge.invoke(reader)
}
