/*
 * Supplies CatalogSubscriptionsQuery.Data wherever a ResponseFieldMapper is expected, passing each
 * reader straight to Data.map and keeping no state of its own.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalogcategories.CatalogSubscriptionsQuery.Data

class CatalogSubscriptionsDataMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.map(responseReader)
}
