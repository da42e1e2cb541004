package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields

/**
 * Reads the IssuePreviewMetadataFields fragment; mapping lives in the fragment's own map function.
 */
object IssuePreviewMetadataFieldsReader : (o_2) -> IssuePreviewMetadataFields {
  override fun invoke(reader: o_2): IssuePreviewMetadataFields =
      IssuePreviewMetadataFields.map(reader)
}
