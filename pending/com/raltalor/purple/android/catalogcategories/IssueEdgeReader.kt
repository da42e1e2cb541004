package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one IssueEdge object from the current reader position.
 */
object IssueEdgeReader : (o_2) -> CatalogCategoriesQuery.IssueEdge {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.IssueEdge =
      CatalogCategoriesQuery.IssueEdge.map(reader)
}
