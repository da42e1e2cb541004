/*
 * Reads one element of the issue search edges list: IssueSearchConnectionParser hands this
 * instance to readList. invoke opens the item as an object and delegates to
 * IssueSearchEdgeElementReader, after rejecting a null reader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.IssueSearchEdge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueSearchEdgeListReader extends Lambda<IssueSearchEdge> implements Function1<ResponseReader.ListItemReader, IssueSearchEdge> {
    public static final IssueSearchEdgeListReader INSTANCE = new IssueSearchEdgeListReader();

    IssueSearchEdgeListReader() {
        super(1);
    }

    @Override
    public final IssueSearchEdge invoke(ResponseReader.ListItemReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return reader.readObject(IssueSearchEdgeElementReader.INSTANCE);
    }
}
