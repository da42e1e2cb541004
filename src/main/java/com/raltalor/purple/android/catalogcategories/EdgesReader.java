/*
 * Bridges list reading to object reading. For each item of the edges list,
 * IssuesConnectionMapper's readList calls this reader, which reads the item as an object through
 * EdgeReader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EdgesReader extends Lambda<CatalogIssuesQuery.Edge> implements Function1<ResponseReader.ListItemReader, CatalogIssuesQuery.Edge> {
    public static final EdgesReader INSTANCE = new EdgesReader();

    EdgesReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Edge invoke(ResponseReader.ListItemReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return reader.readObject(EdgeReader.INSTANCE);
    }
}
