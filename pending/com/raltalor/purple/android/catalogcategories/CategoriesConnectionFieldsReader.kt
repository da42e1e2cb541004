package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.r.o_2
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields

/**
 * Reads the shared ConnectionFields fragment for the categories connection.
 */
object CategoriesConnectionFieldsReader : (o_2) -> ConnectionFields {
  override fun invoke(reader: o_2): ConnectionFields = ConnectionFields.map(reader)
}
