package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Reads one PublicationEdge object. PublicationEdgeListReader calls it once for each list element.
 */
final class PublicationEdgeItemReader extends m_2<CatalogPublicationsQuery.PublicationEdge> implements l_2<o_2, CatalogPublicationsQuery.PublicationEdge> {
  public static final PublicationEdgeItemReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationEdge invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.PublicationEdge.Companion.read(reader);
  }

  static {
    PublicationEdgeItemReader instance = new PublicationEdgeItemReader();
    INSTANCE = instance;
  }

  PublicationEdgeItemReader() {
    super(1);
  }
}
