package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields

/**
 * Reads the IssuePurchaseDataFields fragment; mapping lives in the fragment's map function itself.
 */
object IssuePurchaseDataFieldsReader : (o_2) -> IssuePurchaseDataFields {
  override fun invoke(reader: o_2): IssuePurchaseDataFields =
      IssuePurchaseDataFields.map(reader)
}
