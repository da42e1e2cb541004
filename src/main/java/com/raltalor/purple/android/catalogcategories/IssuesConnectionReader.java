/*
 * Reads the catalog's issuesConnection object by delegating to IssuesConnection's mapper.
 * CatalogMapper passes the singleton INSTANCE to readObject, and the mapper also reads the edges
 * and the connection fragment.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssuesConnectionReader extends Lambda<CatalogIssuesQuery.IssuesConnection> implements Function1<ResponseReader, CatalogIssuesQuery.IssuesConnection> {
    public static final IssuesConnectionReader INSTANCE = new IssuesConnectionReader();

    IssuesConnectionReader() {
        super(1);
    }

    public final CatalogIssuesQuery.IssuesConnection invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return CatalogIssuesQuery.IssuesConnection.Companion.read(reader);
    }
}
