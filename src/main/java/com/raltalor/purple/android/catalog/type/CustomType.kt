package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo.api.ScalarType

/**
 * The custom scalars of the catalog schema; the ID scalar travels as a plain string.
 */
enum class CustomType : ScalarType {
  ID {
    override fun typeName(): String = "ID"

    // ID values are read and written as String, with no conversion.
    override fun className(): String = "kotlin.String"
  }
}
