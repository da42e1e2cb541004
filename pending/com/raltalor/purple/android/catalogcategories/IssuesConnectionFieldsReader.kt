package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields

/**
 * Reads the shared ConnectionFields fragment, here for the issues connection.
 */
object IssuesConnectionFieldsReader : (o_2) -> ConnectionFields {
  override fun invoke(reader: o_2): ConnectionFields = ConnectionFields.map(reader)
}
