/*
 * A stateless singleton function that turns a ResponseReader into a CatalogIssuesQuery.Catalog by
 * handing it to the Catalog companion's read. super(1) gives the Kotlin Lambda base an arity of
 * one. A null reader fails with an exception that names the parameter, before any reading starts.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CatalogIssuesCatalogReader extends Lambda<CatalogIssuesQuery.Catalog> implements Function1<ResponseReader, CatalogIssuesQuery.Catalog> {
    public static final CatalogIssuesCatalogReader INSTANCE = new CatalogIssuesCatalogReader();

    CatalogIssuesCatalogReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Catalog invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return CatalogIssuesQuery.Catalog.Companion.read(reader);
    }
}
