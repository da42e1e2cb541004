/*
 * Converts one string item of a response list into a PurchaseOption through
 * PurchaseOption.Companion.fromRawValue, serving as the element reader that PurchaseDataParser
 * passes to readList; it is the reading counterpart of PurchaseOptionListWriter, which writes each
 * option's raw value.
 */
package com.raltalor.purple.android.catalogpublications.fragments;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalog.type.PurchaseOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PurchaseOptionReader extends Lambda<PurchaseOption> implements Function1<ResponseReader.ListItemReader, PurchaseOption> {

  public static final PurchaseOptionReader INSTANCE = new PurchaseOptionReader();

  PurchaseOptionReader() {
    // Arity 1 matches the single list item reader.
    super(1);
  }

  @Override
  @NotNull
  public final PurchaseOption invoke(@NotNull ResponseReader.ListItemReader reader) {
    Intrinsics.checkNotNullParameter(reader, "reader");
    PurchaseOption.Companion companion = PurchaseOption.Companion;
    String rawValue = reader.readString();
    return companion.fromRawValue(rawValue);
  }

}
