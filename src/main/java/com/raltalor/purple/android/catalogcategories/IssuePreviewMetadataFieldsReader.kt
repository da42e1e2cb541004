/*
 * Wraps the IssuePreviewMetadataFields fragment's map function as a function value that turns a
 * ResponseReader into that fragment.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields

object IssuePreviewMetadataFieldsReader : (ResponseReader) -> IssuePreviewMetadataFields {
  /**
   * This fragment is entered through map rather than read or parser, unlike the other fragment
   * readers here.
   */
  override fun invoke(reader: ResponseReader): IssuePreviewMetadataFields =
      IssuePreviewMetadataFields.map(reader)
}
