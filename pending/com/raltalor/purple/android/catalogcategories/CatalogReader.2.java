package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses the catalog object through Catalog's companion mapper.
 */
final class CatalogReader extends m_2 implements l_2<o_2, CatalogIssuesQuery.Catalog> {
    public static final CatalogReader INSTANCE = new CatalogReader();

    CatalogReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Catalog invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return CatalogIssuesQuery.Catalog.Companion.read(reader);
    }
}
