/*
 * A shared function object that IssueSearchEdgeParser gives to readObject for the aliased node
 * field. It checks the reader and builds an IssueSearchResult through IssueSearchResult.FACTORY.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.IssueSearchResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueSearchResultReader extends Lambda<IssueSearchResult> implements Function1<ResponseReader, IssueSearchResult> {
    public static final IssueSearchResultReader INSTANCE = new IssueSearchResultReader();

    IssueSearchResultReader() {
        super(1);
    }

    @Override
    public final IssueSearchResult invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssueSearchResult.FACTORY.parse(reader);
    }
}
