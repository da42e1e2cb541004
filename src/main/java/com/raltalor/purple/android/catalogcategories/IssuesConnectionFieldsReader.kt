/*
 * Exposes the ConnectionFields fragment parser as a function value for the issues connection,
 * matching CategoriesConnectionFieldsReader.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields

object IssuesConnectionFieldsReader : (ResponseReader) -> ConnectionFields {
  /**
   * Both connections parse with the same ConnectionFields parser.
   */
  override fun invoke(reader: ResponseReader): ConnectionFields = ConnectionFields.parser.parse(reader)
}
