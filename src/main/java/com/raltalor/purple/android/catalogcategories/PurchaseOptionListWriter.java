/*
 * Serializes a list of purchase options for the Apollo response writer by writing each option's
 * raw string value, the reverse of PurchaseOptionReader. Catalog's marshaller passes the one
 * shared INSTANCE to writeList.
 */
package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.PurchaseOption;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Writes the raw values of a list of {@link PurchaseOption}s.
 */
final class PurchaseOptionListWriter extends Lambda<Unit> implements kotlin.jvm.functions.Function2<List<? extends PurchaseOption>, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter, Unit> {
    public static final PurchaseOptionListWriter INSTANCE = new PurchaseOptionListWriter();

    PurchaseOptionListWriter() {
        // super(2) records the arity of this two-argument function.
        super(2);
    }

    /**
     * A null list writes no items; otherwise items are written in list order, one string each.
     */
    public final void writeListItems(List<? extends PurchaseOption> list, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter listItemWriter) {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        if (list != null) {
            for (PurchaseOption purchaseOption : list) {
                listItemWriter.writeString(purchaseOption.getRawValue());
            }
        }
    }

    @Override
    public Unit invoke(List<? extends PurchaseOption> list, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter listItemWriter) {
        // Adapts writeListItems to the Function2 shape, which must return Unit.
        writeListItems(list, listItemWriter);
        return Unit.INSTANCE;
    }
}
