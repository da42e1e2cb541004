/*
 * A single shared function object that CatalogParser passes to readObject for the
 * issueSearchConnection field. invoke rejects a null reader and hands it to
 * IssueSearchConnection.FACTORY, which reads the typename, edges and fragments.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.IssueSearchConnection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueSearchConnectionReader extends Lambda<IssueSearchConnection> implements Function1<ResponseReader, IssueSearchConnection> {
    public static final IssueSearchConnectionReader INSTANCE = new IssueSearchConnectionReader();

    IssueSearchConnectionReader() {
        super(1);
    }

    @Override
    public final IssueSearchConnection invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssueSearchConnection.FACTORY.parse(reader);
    }
}
