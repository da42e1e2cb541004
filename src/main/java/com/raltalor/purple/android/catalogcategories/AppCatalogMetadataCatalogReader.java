/*
 * Lets a response reader be turned into the metadata query's Catalog object through a Kotlin
 * function value. invoke checks that the reader is non-null and hands it to the Catalog parser.
 * One shared instance serves every caller, as the object holds no state.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the {@link AppCatalogMetadataQuery.Catalog} object of the response.
 */
final class AppCatalogMetadataCatalogReader extends Lambda<AppCatalogMetadataQuery.Catalog> implements Function1<ResponseReader, AppCatalogMetadataQuery.Catalog> {
    public static final AppCatalogMetadataCatalogReader INSTANCE = new AppCatalogMetadataCatalogReader();

    AppCatalogMetadataCatalogReader() {
        // Arity 1, matching the single reader argument of Function1.
        super(1);
    }

    @Override
    public final AppCatalogMetadataQuery.Catalog invoke(ResponseReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return AppCatalogMetadataQuery.Catalog.PARSER.parse(reader);
    }
}
