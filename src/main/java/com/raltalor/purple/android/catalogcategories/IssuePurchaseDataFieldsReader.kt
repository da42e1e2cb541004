/*
 * Exposes the IssuePurchaseDataFields fragment parser as a function value for reading purchase
 * data from a response reader.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields

object IssuePurchaseDataFieldsReader : (ResponseReader) -> IssuePurchaseDataFields {
  /**
   * Goes through the fragment's parser object, like the ConnectionFields readers.
   */
  override fun invoke(reader: ResponseReader): IssuePurchaseDataFields =
      IssuePurchaseDataFields.parser.parse(reader)
}
