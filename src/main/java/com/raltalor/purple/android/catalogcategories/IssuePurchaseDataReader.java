/*
 * Singleton one-argument function that passes a reader on an issue object to
 * IssuePurchaseDataFields.parser.parse and returns the result unchanged; Issue.Fragments.Mapper
 * uses it for FIELDS[1] and rejects a null result.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssuePurchaseDataReader extends Lambda<com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields> implements Function1<ResponseReader, com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields> {
  public static final IssuePurchaseDataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields.parser.parse(reader);
  }

  static {
    IssuePurchaseDataReader instance = new IssuePurchaseDataReader();
    INSTANCE = instance;
  }

  IssuePurchaseDataReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
