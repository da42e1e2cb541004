/*
 * Singleton one-argument function that passes a reader on a publication object to
 * PublicationMetadataFields.Mapper.invoke and returns the result unchanged;
 * Publication.Fragments.Mapper uses it and turns a null result into NullPointerException.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationMetadataReader extends Lambda<com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields> implements Function1<ResponseReader, com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields> {
  public static final PublicationMetadataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields.Mapper.invoke(reader);
  }

  static {
    PublicationMetadataReader instance = new PublicationMetadataReader();
    INSTANCE = instance;
  }

  PublicationMetadataReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
