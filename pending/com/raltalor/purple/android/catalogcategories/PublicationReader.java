package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the publication node of an edge. super(1) gives its arity.
 */
final class PublicationReader extends m_2<CatalogPublicationsQuery.Publication> implements l_2<o_2, CatalogPublicationsQuery.Publication> {
  public static final PublicationReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Publication invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.Publication.Companion.read(reader);
  }

  static {
    PublicationReader instance = new PublicationReader();
    INSTANCE = instance;
  }

  PublicationReader() {
    super(1);
  }
}
