/*
 * Reads an edge's node into a CatalogIssuesQuery.Issue by delegating to Issue's mapper. EdgeMapper
 * passes INSTANCE to readObject for the issue field.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueEdgeNodeReader extends Lambda<CatalogIssuesQuery.Issue> implements Function1<ResponseReader, CatalogIssuesQuery.Issue> {
    public static final IssueEdgeNodeReader INSTANCE = new IssueEdgeNodeReader();

    IssueEdgeNodeReader() {
        super(1);
    }

    public final CatalogIssuesQuery.Issue invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return CatalogIssuesQuery.Issue.Companion.read(reader);
    }
}
