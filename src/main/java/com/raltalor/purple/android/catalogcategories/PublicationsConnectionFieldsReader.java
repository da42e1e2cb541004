/*
 * Singleton one-argument function that parses the ConnectionFields fragment of the publications
 * page through ConnectionFields.parser; PublicationsConnection.Fragments.Mapper calls it only when
 * the type condition matches and accepts a null result.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationsConnectionFieldsReader extends Lambda<com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields> implements Function1<ResponseReader, com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields> {
  public static final PublicationsConnectionFieldsReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields.parser.parse(reader);
  }

  static {
    PublicationsConnectionFieldsReader instance = new PublicationsConnectionFieldsReader();
    INSTANCE = instance;
  }

  PublicationsConnectionFieldsReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
