package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2

/**
 * Maps one Issue object from the current reader position.
 */
object IssueReader : (o_2) -> CatalogCategoriesQuery.Issue {
  override fun invoke(reader: o_2): CatalogCategoriesQuery.Issue =
      CatalogCategoriesQuery.Issue.map(reader)
}
