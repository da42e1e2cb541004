/*
 * Writes a PurchaseOption list as a response list of strings for PurchaseData's marshaller, in the
 * two-argument function form that ResponseWriter.writeList expects; it holds no state and is
 * shared through INSTANCE.
 */
package com.raltalor.purple.android.catalogpublications.fragments;

import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalog.type.PurchaseOption;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PurchaseOptionListWriter extends Lambda implements Function2 {

  public static final PurchaseOptionListWriter INSTANCE = new PurchaseOptionListWriter();

  PurchaseOptionListWriter() {
    super(2);
  }

  // Writes the raw value of each purchase option as a list item.
  public final void invoke(@Nullable List<? extends PurchaseOption> list, @NotNull ResponseWriter.ListItemWriter listItemWriter) {
    Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
    // A null list writes no items; otherwise items keep the list's order.
    if (list != null) {
      for (PurchaseOption next : list) {
        listItemWriter.writeString(next.getRawValue());
      }
    }
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    // Generic entry point reached through Function2: it casts both arguments and returns
    // Unit.INSTANCE because the typed overload returns nothing.
    invoke((List) obj, (ResponseWriter.ListItemWriter) obj2);
    return Unit.INSTANCE;
  }
}
