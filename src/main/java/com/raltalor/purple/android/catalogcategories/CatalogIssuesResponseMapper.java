/*
 * Maps a whole response to CatalogIssuesQuery.Data by handing the reader to Data's mapper.
 * CatalogIssuesQuery.responseFieldMapper creates one instance per call.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogIssuesResponseMapper implements ResponseFieldMapper {
    @Override
    public Object map(ResponseReader responseReader) {
        Intrinsics.checkNotNullParameter(responseReader, "responseReader");
        return CatalogIssuesQuery.Data.Companion.read(responseReader);
    }
}
