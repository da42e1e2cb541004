package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the catalog object for Data. super(1) gives its arity of one
 * argument.
 */
final class CatalogReader extends m_2<CatalogPublicationsQuery.Catalog> implements l_2<o_2, CatalogPublicationsQuery.Catalog> {
  public static final CatalogReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Catalog invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.Catalog.Companion.read(reader);
  }

  static {
    CatalogReader instance = new CatalogReader();
    INSTANCE = instance;
  }

  CatalogReader() {
    super(1);
  }
}
