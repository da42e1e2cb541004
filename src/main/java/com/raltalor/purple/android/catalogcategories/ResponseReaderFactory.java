/*
 * The response mapper that CatalogSearchQuery.responseFieldMapper returns. map checks the reader
 * and parses the top-level Data through Data.FACTORY, which starts the chain of nested parsers.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseReaderFactory implements ResponseFieldMapper {
    @Override
    public Object map(ResponseReader responseReader) {
        Intrinsics.checkNotNullParameter(responseReader, "responseReader");
        return CatalogSearchQuery.Data.FACTORY.parse(responseReader);
    }
}
