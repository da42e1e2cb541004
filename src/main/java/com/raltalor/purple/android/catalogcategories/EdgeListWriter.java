/*
 * Writes a list of CatalogIssuesQuery.Edge objects as JSON list items. IssuesConnection's
 * marshaller passes INSTANCE to writeList. A null list writes no items, and each edge is written
 * through its own marshaller.
 */
package com.raltalor.purple.android.catalogcategories;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EdgeListWriter extends Lambda implements Function2 {
    public static final EdgeListWriter INSTANCE = new EdgeListWriter();

    EdgeListWriter() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Untyped entry point required by Function2. The casts expect a list of edges and a
        // ListItemWriter, and anything else throws ClassCastException.
        writeEdges((List) obj, (com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter) obj2);
        return Unit.INSTANCE;
    }

    public final void writeEdges(List<CatalogIssuesQuery.Edge> list, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter listItemWriter) {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        if (list != null) {
            for (CatalogIssuesQuery.Edge edge : list) {
                listItemWriter.writeObject(edge.marshaller());
            }
        }
    }
}
