package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the issues connection of a publication. Publication.Mapper
 * calls it only when the field is present.
 */
final class PublicationIssuesConnectionReader extends m_2<CatalogPublicationsQuery.PublicationIssuesConnection> implements l_2<o_2, CatalogPublicationsQuery.PublicationIssuesConnection> {
  public static final PublicationIssuesConnectionReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationIssuesConnection invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.PublicationIssuesConnection.Companion.read(reader);
  }

  static {
    PublicationIssuesConnectionReader instance = new PublicationIssuesConnectionReader();
    INSTANCE = instance;
  }

  PublicationIssuesConnectionReader() {
    super(1);
  }
}
