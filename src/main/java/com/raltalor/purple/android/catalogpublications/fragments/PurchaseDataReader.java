/*
 * Adapts PurchaseData.parser to the one-argument function that ResponseReader.readObject expects,
 * so IssuePurchaseDataFieldsParser can read its nested purchase data; it holds no state and is
 * shared through INSTANCE.
 */
package com.raltalor.purple.android.catalogpublications.fragments;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PurchaseDataReader extends Lambda<IssuePurchaseDataFields.PurchaseData> implements Function1<ResponseReader, IssuePurchaseDataFields.PurchaseData> {

  public static final PurchaseDataReader INSTANCE = new PurchaseDataReader();

  PurchaseDataReader() {
    // Arity 1 matches the single reader argument.
    super(1);
  }

  @Override
  @NotNull
  public final IssuePurchaseDataFields.PurchaseData invoke(@NotNull ResponseReader reader) {
    Intrinsics.checkNotNullParameter(reader, "reader");
    return IssuePurchaseDataFields.PurchaseData.parser.parse(reader);
  }

}
