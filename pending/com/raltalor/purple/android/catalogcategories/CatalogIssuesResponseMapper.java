package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.m_2;
import com.apollographql.apollo.api.r.o_2;

import kotlin.z.d.Intrinsics;

/**
 * Entry point for parsing a response: reads the root Data object from the reader.
 */
public final class CatalogIssuesResponseMapper implements m_2 {
    @Override
    public Object a(o_2 responseReader) {
        Intrinsics.e(responseReader, "responseReader");
        return CatalogIssuesQuery.Data.Companion.read(responseReader);
    }
}
