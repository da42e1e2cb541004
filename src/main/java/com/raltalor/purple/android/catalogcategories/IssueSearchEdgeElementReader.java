/*
 * Turns the reader for one edge object into an IssueSearchEdge through IssueSearchEdge.FACTORY.
 * IssueSearchEdgeListReader passes this shared instance to ListItemReader.readObject for every
 * item of the edges list.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.IssueSearchEdge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueSearchEdgeElementReader extends Lambda<IssueSearchEdge> implements Function1<ResponseReader, IssueSearchEdge> {
    public static final IssueSearchEdgeElementReader INSTANCE = new IssueSearchEdgeElementReader();

    IssueSearchEdgeElementReader() {
        super(1);
    }

    @Override
    public final IssueSearchEdge invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssueSearchEdge.FACTORY.parse(reader);
    }
}
