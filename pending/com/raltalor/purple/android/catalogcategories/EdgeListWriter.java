package com.raltalor.purple.android.catalogcategories;

import java.util.List;

import kotlin.t;
import kotlin.z.c.p;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Two-argument function that writes the edges list; it returns the Kotlin Unit value because the
 * interface requires a result.
 */
final class EdgeListWriter extends m_2 implements p {
    public static final EdgeListWriter INSTANCE = new EdgeListWriter();

    EdgeListWriter() {
        super(2);
    }

    @Override
    public Object r(Object obj, Object obj2) {
        writeEdges((List) obj, (com.apollographql.apollo.api.r.p.b) obj2);
        return t.a;
    }

    public final void writeEdges(List<CatalogIssuesQuery.Edge> list, com.apollographql.apollo.api.r.p.b listItemWriter) {
        Intrinsics.e(listItemWriter, "listItemWriter");
        // A null list writes no items, so it marshals the same as an empty list.
        if (list != null) {
            for (CatalogIssuesQuery.Edge edge : list) {
                listItemWriter.b(edge.marshaller());
            }
        }
    }
}
