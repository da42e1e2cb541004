/*
 * Exposes the IssueMetadataFields fragment's read function as a function value, so it can be
 * passed where a reader lambda is needed.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields

object IssueMetadataFieldsReader : (ResponseReader) -> IssueMetadataFields {
  /**
   * Forwards the reader without change; the parsing lives in the fragment.
   */
  override fun invoke(reader: ResponseReader): IssueMetadataFields = IssueMetadataFields.read(
      reader)
}
