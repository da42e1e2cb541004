package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function, passed to reader.d, that reads one PublicationsConnection object.
 * super(1) gives its arity.
 */
final class PublicationsConnectionReader extends m_2<CatalogPublicationsQuery.PublicationsConnection> implements l_2<o_2, CatalogPublicationsQuery.PublicationsConnection> {
  public static final PublicationsConnectionReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationsConnection invoke(o_2 reader) {
    // Rejects a null reader by name before any read is attempted.
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.PublicationsConnection.Companion.read(reader);
  }

  static {
    PublicationsConnectionReader instance = new PublicationsConnectionReader();
    INSTANCE = instance;
  }

  PublicationsConnectionReader() {
    super(1);
  }
}
