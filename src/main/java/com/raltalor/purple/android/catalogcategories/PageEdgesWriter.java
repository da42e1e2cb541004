/*
 * Writes the page hit edges for ResponseWriter.writeList: PagesConnection's marshaller passes this
 * shared instance, and each edge is written as an object item through its own marshaller. The
 * untyped invoke casts its arguments and delegates to writePageEdges.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.PageEdge;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PageEdgesWriter extends Lambda implements Function2 {
    public static final PageEdgesWriter INSTANCE = new PageEdgesWriter();

    PageEdgesWriter() {
        super(2);
    }

    @Override
    public Object invoke(Object items, Object itemWriter) {
        writePageEdges((List) items, (ResponseWriter.ListItemWriter) itemWriter);
        return Unit.INSTANCE;
    }

    public final void writePageEdges(List<PageEdge> list, ResponseWriter.ListItemWriter listItemWriter) {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        // A null list writes no items, just as an empty list does.
        if (list != null) {
            for (PageEdge pageEdge : list) {
                listItemWriter.writeObject(pageEdge.marshaller());
            }
        }
    }
}
