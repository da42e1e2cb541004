package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the IssueMetadataFields fragment from the current issue
 * object. super(1) gives its arity.
 */
final class IssueMetadataReader extends m_2<com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields> implements l_2<o_2, com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields> {
  public static final IssueMetadataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields.mapper.read(reader);
  }

  static {
    IssueMetadataReader instance = new IssueMetadataReader();
    INSTANCE = instance;
  }

  IssueMetadataReader() {
    super(1);
  }
}
