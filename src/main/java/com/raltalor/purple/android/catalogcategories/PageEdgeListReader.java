/*
 * Reads one element of a page hits edges list: PagesConnectionParser hands this instance to
 * readList. invoke opens the item as an object and passes it to PageEdgeReader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.PageEdge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PageEdgeListReader extends Lambda<PageEdge> implements Function1<ResponseReader.ListItemReader, PageEdge> {
    public static final PageEdgeListReader INSTANCE = new PageEdgeListReader();

    PageEdgeListReader() {
        super(1);
    }

    @Override
    public final PageEdge invoke(ResponseReader.ListItemReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return reader.readObject(PageEdgeReader.INSTANCE);
    }
}
