/*
 * Reads one CatalogIssuesQuery.Edge by delegating to Edge's mapper. EdgesReader passes INSTANCE to
 * readObject for each list item.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EdgeReader extends Lambda<CatalogIssuesQuery.Edge> implements Function1<ResponseReader, CatalogIssuesQuery.Edge> {
    public static final EdgeReader INSTANCE = new EdgeReader();

    EdgeReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Edge invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return CatalogIssuesQuery.Edge.Companion.read(reader);
    }
}
