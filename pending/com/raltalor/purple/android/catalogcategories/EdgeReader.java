package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses one edge object through Edge's companion mapper.
 */
final class EdgeReader extends m_2 implements l_2<o_2, CatalogIssuesQuery.Edge> {
    public static final EdgeReader INSTANCE = new EdgeReader();

    EdgeReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Edge invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return CatalogIssuesQuery.Edge.Companion.read(reader);
    }
}
