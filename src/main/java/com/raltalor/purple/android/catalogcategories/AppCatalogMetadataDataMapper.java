/*
 * Maps a whole catalog metadata response to its Data object by passing the reader to Data's
 * parser. A null reader fails the Kotlin null check with an exception before any parsing.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.internal.Intrinsics;

public final class AppCatalogMetadataDataMapper implements ResponseFieldMapper<AppCatalogMetadataQuery.Data> {

    @Override
    public AppCatalogMetadataQuery.Data map(ResponseReader responseReader) {
        Intrinsics.checkNotNullParameter(responseReader, "responseReader");
        return AppCatalogMetadataQuery.Data.PARSER.parse(responseReader);
    }

}
