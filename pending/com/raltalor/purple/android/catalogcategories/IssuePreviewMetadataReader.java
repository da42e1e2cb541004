package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the IssuePreviewMetadataFields fragment from a preview object.
 * super(1) gives its arity.
 */
final class IssuePreviewMetadataReader extends m_2<com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields> implements l_2<o_2, com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields> {
  public static final IssuePreviewMetadataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields.mapper.read(reader);
  }

  static {
    IssuePreviewMetadataReader instance = new IssuePreviewMetadataReader();
    INSTANCE = instance;
  }

  IssuePreviewMetadataReader() {
    super(1);
  }
}
