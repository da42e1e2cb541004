package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses an edge's aliased node field into an Issue through its companion
 * mapper.
 */
final class IssueEdgeNodeReader extends m_2 implements l_2<o_2, CatalogIssuesQuery.Issue> {
    public static final IssueEdgeNodeReader INSTANCE = new IssueEdgeNodeReader();

    IssueEdgeNodeReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Issue invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return CatalogIssuesQuery.Issue.Companion.read(reader);
    }
}
