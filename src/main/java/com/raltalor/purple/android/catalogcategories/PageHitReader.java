/*
 * A shared function object that PageEdgeParser gives to readObject for the aliased node field. It
 * checks the reader and builds a PageHit through PageHit.FACTORY.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.PageHit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PageHitReader extends Lambda<PageHit> implements Function1<ResponseReader, PageHit> {
    public static final PageHitReader INSTANCE = new PageHitReader();

    PageHitReader() {
        super(1);
    }

    @Override
    public final PageHit invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return PageHit.FACTORY.parse(reader);
    }
}
