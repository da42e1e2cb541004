package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * List item reader for publication edges. For each element it hands the nested object to
 * PublicationEdgeItemReader.
 */
final class PublicationEdgeListReader extends m_2<CatalogPublicationsQuery.PublicationEdge> implements l_2<o_2.b, CatalogPublicationsQuery.PublicationEdge> {
  public static final PublicationEdgeListReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationEdge invoke(o_2.b reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return reader.c(PublicationEdgeItemReader.INSTANCE);
  }

  static {
    PublicationEdgeListReader instance = new PublicationEdgeListReader();
    INSTANCE = instance;
  }

  PublicationEdgeListReader() {
    super(1);
  }
}
