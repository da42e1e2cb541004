/*
 * A stateless singleton function that parses a CatalogSearchQuery.Preview from a ResponseReader by
 * passing the reader to Preview.FACTORY.parse. super(1) gives the Kotlin Lambda base an arity of
 * one. A null reader fails with an exception that names the parameter, before parsing starts.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.Preview;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CatalogSearchPreviewReader extends Lambda<Preview> implements Function1<ResponseReader, Preview> {
    public static final CatalogSearchPreviewReader INSTANCE = new CatalogSearchPreviewReader();

    CatalogSearchPreviewReader() {
        super(1);
    }

    @Override
    public final Preview invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return Preview.FACTORY.parse(reader);
    }
}
