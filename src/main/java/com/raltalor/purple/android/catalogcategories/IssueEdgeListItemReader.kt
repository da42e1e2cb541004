/*
 * Reads one element of a list of issue edges as a nested object, parsed by IssueEdgeReader.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader

object IssueEdgeListItemReader : (ResponseReader.ListItemReader) -> CatalogCategoriesQuery.IssueEdge {
  /**
   * The nested ResponseReader covers only this element.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): CatalogCategoriesQuery.IssueEdge = reader.readObject(
      IssueEdgeReader)
}
