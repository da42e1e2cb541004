/*
 * A shared function object that PagesConnectionParser gives to readObject for the pageInfo field.
 * It checks the reader and builds a PageInfo through PageInfo.FACTORY.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.PageInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PageInfoReader extends Lambda<PageInfo> implements Function1<ResponseReader, PageInfo> {
    public static final PageInfoReader INSTANCE = new PageInfoReader();

    PageInfoReader() {
        super(1);
    }

    @Override
    public final PageInfo invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return PageInfo.FACTORY.parse(reader);
    }
}
