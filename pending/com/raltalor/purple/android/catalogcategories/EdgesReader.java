package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter for list items: each item of the edges list is read as an object through
 * EdgeReader.
 */
final class EdgesReader extends m_2 implements l_2<o_2.b, CatalogIssuesQuery.Edge> {
    public static final EdgesReader INSTANCE = new EdgesReader();

    EdgesReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Edge invoke(o_2.b reader) {
        Intrinsics.e(reader, "reader");
        return (CatalogIssuesQuery.Edge) reader.c(EdgeReader.INSTANCE);
    }
}
