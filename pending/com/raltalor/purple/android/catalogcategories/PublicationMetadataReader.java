package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the PublicationMetadataFields fragment from a publication
 * object. super(1) gives its arity.
 */
final class PublicationMetadataReader extends m_2<com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields> implements l_2<o_2, com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields> {
  public static final PublicationMetadataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields.Companion.read(reader);
  }

  static {
    PublicationMetadataReader instance = new PublicationMetadataReader();
    INSTANCE = instance;
  }

  PublicationMetadataReader() {
    super(1);
  }
}
