/*
 * Singleton one-argument function that passes a reader on a preview object to
 * IssuePreviewMetadataFields.Companion.map and returns the result as is; Preview.Fragments.Mapper
 * uses it and turns a null result into NullPointerException.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssuePreviewMetadataReader extends Lambda<com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields> implements Function1<ResponseReader, com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields> {
  public static final IssuePreviewMetadataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields.Companion.map(reader);
  }

  static {
    IssuePreviewMetadataReader instance = new IssuePreviewMetadataReader();
    INSTANCE = instance;
  }

  IssuePreviewMetadataReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
