package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.m_2;
import com.apollographql.apollo.api.r.o_2;

import kotlin.z.d.l_2;

public final class DataMapper implements m_2<AppCatalogMetadataQuery.Data> {

    @Override
    public AppCatalogMetadataQuery.Data a(o_2 responseReader) {
        l_2.e(responseReader, "responseReader");
        return AppCatalogMetadataQuery.Data.PARSER.parse(responseReader);
    }

}
