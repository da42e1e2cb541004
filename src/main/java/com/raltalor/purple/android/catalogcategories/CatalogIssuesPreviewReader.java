/*
 * A stateless singleton function that turns a ResponseReader into a CatalogIssuesQuery.Preview by
 * handing it to the Preview companion's read. super(1) gives the Kotlin Lambda base an arity of
 * one. A null reader fails with an exception that names the parameter, before any reading starts.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CatalogIssuesPreviewReader extends Lambda<CatalogIssuesQuery.Preview> implements Function1<ResponseReader, CatalogIssuesQuery.Preview> {
    public static final CatalogIssuesPreviewReader INSTANCE = new CatalogIssuesPreviewReader();

    CatalogIssuesPreviewReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Preview invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return CatalogIssuesQuery.Preview.Companion.read(reader);
    }
}
