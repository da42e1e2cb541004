/*
 * A stateless singleton function that parses a CatalogSearchQuery.Catalog from a ResponseReader by
 * passing the reader to Catalog.FACTORY.parse. super(1) gives the Kotlin Lambda base an arity of
 * one. A null reader fails with an exception that names the parameter, before parsing starts.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.Catalog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CatalogSearchCatalogReader extends Lambda<Catalog> implements Function1<ResponseReader, Catalog> {
    public static final CatalogSearchCatalogReader INSTANCE = new CatalogSearchCatalogReader();

    CatalogSearchCatalogReader() {
        super(1);
    }

    @Override
    public final Catalog invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return Catalog.FACTORY.parse(reader);
    }
}
