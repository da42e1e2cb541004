package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Reads the {@link AppCatalogMetadataQuery.Catalog} object of the response.
 */
final class CatalogReader extends m_2<AppCatalogMetadataQuery.Catalog> implements l_2<o_2, AppCatalogMetadataQuery.Catalog> {
    public static final CatalogReader INSTANCE = new CatalogReader();

    CatalogReader() {
        super(1);
    }

    /**
     * Delegates to Catalog.PARSER so nested catalog objects and the top-level path parse
     * identically.
     */
    @Override
    public final AppCatalogMetadataQuery.Catalog invoke(o_2 reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return AppCatalogMetadataQuery.Catalog.PARSER.parse(reader);
    }
}
