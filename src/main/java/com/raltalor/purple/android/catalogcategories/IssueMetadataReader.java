/*
 * Singleton one-argument function that hands a reader on an issue object to
 * IssueMetadataFields.IssueMetadataFieldsMapper.read and returns its result unchanged;
 * Issue.Fragments.Mapper uses it for FIELDS[0] and rejects a null result.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueMetadataReader extends Lambda<com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields> implements Function1<ResponseReader, com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields> {
  public static final IssueMetadataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields.IssueMetadataFieldsMapper.read(reader);
  }

  static {
    IssueMetadataReader instance = new IssueMetadataReader();
    INSTANCE = instance;
  }

  IssueMetadataReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
