package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses the optional preview object through Preview's companion mapper.
 */
final class PreviewReader extends m_2 implements l_2<o_2, CatalogIssuesQuery.Preview> {
    public static final PreviewReader INSTANCE = new PreviewReader();

    PreviewReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Preview invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return CatalogIssuesQuery.Preview.Companion.read(reader);
    }
}
