package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields

/**
 * Reads the IssueMetadataFields fragment; mapping lives in the fragment's map function.
 */
object IssueMetadataFieldsReader : (o_2) -> IssueMetadataFields {
  override fun invoke(reader: o_2): IssueMetadataFields = IssueMetadataFields.map(
      reader)
}
