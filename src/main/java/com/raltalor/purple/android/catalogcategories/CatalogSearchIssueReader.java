/*
 * A stateless singleton function that parses a CatalogSearchQuery.Issue from a ResponseReader by
 * passing the reader to Issue.FACTORY.parse. super(1) gives the Kotlin Lambda base an arity of
 * one. A null reader fails with an exception that names the parameter, before parsing starts.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.Issue;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CatalogSearchIssueReader extends Lambda<Issue> implements Function1<ResponseReader, Issue> {
    public static final CatalogSearchIssueReader INSTANCE = new CatalogSearchIssueReader();

    CatalogSearchIssueReader() {
        super(1);
    }

    @Override
    public final Issue invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return Issue.FACTORY.parse(reader);
    }
}
