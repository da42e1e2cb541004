package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.m_2;
import com.apollographql.apollo.api.r.o_2;

import kotlin.z.d.l_2;

/**
 * Entry point for parsing a response. It checks that the reader is not null, then reads the root
 * Data.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DataFieldMapper implements m_2 {
  @Override
  public CatalogPublicationsQuery.Data a(o_2 responseReader) {
    l_2.e(responseReader, "responseReader");
    return CatalogPublicationsQuery.Data.Companion.read(responseReader);
  }
}
