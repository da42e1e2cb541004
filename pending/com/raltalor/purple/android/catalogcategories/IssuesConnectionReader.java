package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that lets the object reader parse the nested issuesConnection object by
 * delegating to its mapper.
 */
final class IssuesConnectionReader extends m_2 implements l_2<o_2, CatalogIssuesQuery.IssuesConnection> {
    public static final IssuesConnectionReader INSTANCE = new IssuesConnectionReader();

    IssuesConnectionReader() {
        super(1);
    }

    public final CatalogIssuesQuery.IssuesConnection invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return CatalogIssuesQuery.IssuesConnection.Companion.read(reader);
    }
}
