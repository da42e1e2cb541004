package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Each list element is read as an object through IssueEdgeReader.
 */
object IssueEdgeListItemReader : (o_2.b) -> CatalogCategoriesQuery.IssueEdge {
  override fun invoke(reader: o_2.b): CatalogCategoriesQuery.IssueEdge = reader.c(
      IssueEdgeReader)
}
