/*
 * A shared function object that IssueSearchResultParser gives to readObject for the
 * pagesConnection field. It checks the reader and parses the whole page hits connection through
 * PagesConnection.FACTORY.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.PagesConnection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PagesConnectionReader extends Lambda<PagesConnection> implements Function1<ResponseReader, PagesConnection> {
    public static final PagesConnectionReader INSTANCE = new PagesConnectionReader();

    PagesConnectionReader() {
        super(1);
    }

    @Override
    public final PagesConnection invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return PagesConnection.FACTORY.parse(reader);
    }
}
