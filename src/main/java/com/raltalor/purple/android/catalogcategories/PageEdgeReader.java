/*
 * Builds a PageEdge from the reader of one page edge object by delegating to PageEdge.FACTORY.
 * PageEdgeListReader uses this shared instance for every item of the list.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.PageEdge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PageEdgeReader extends Lambda<PageEdge> implements Function1<ResponseReader, PageEdge> {
    public static final PageEdgeReader INSTANCE = new PageEdgeReader();

    PageEdgeReader() {
        super(1);
    }

    @Override
    public final PageEdge invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return PageEdge.FACTORY.parse(reader);
    }
}
