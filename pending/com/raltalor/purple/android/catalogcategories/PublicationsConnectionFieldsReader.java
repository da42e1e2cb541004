package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Reads ConnectionFields for the publications connection. It is only reached when the typename
 * condition in Fragments matches.
 */
final class PublicationsConnectionFieldsReader extends m_2<com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields> implements l_2<o_2, com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields> {
  public static final PublicationsConnectionFieldsReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields.parser.read(reader);
  }

  static {
    PublicationsConnectionFieldsReader instance = new PublicationsConnectionFieldsReader();
    INSTANCE = instance;
  }

  PublicationsConnectionFieldsReader() {
    super(1);
  }
}
