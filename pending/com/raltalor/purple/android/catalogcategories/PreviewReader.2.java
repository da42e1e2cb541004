package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the nullable preview object of an issue. super(1) gives its
 * arity.
 */
final class PreviewReader extends m_2<CatalogPublicationsQuery.Preview> implements l_2<o_2, CatalogPublicationsQuery.Preview> {
  public static final PreviewReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Preview invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.Preview.Companion.read(reader);
  }

  static {
    PreviewReader instance = new PreviewReader();
    INSTANCE = instance;
  }

  PreviewReader() {
    super(1);
  }
}
