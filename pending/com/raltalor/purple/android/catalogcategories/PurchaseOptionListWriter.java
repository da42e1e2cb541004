package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.PurchaseOption;

import java.util.List;

import kotlin.t;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Writes the raw values of a list of {@link PurchaseOption}s.
 */
final class PurchaseOptionListWriter extends m_2 implements kotlin.z.c.p<List<? extends PurchaseOption>, com.apollographql.apollo.api.r.p.b, t> {
    public static final PurchaseOptionListWriter INSTANCE = new PurchaseOptionListWriter();

    PurchaseOptionListWriter() {
        // Declares arity 2 for the Kotlin function base class, matching the list and item writer
        // arguments of r.
        super(2);
    }

    /**
     * A null list writes no items; a null element fails on getRawValue.
     */
    public final void writeListItems(List<? extends PurchaseOption> list, com.apollographql.apollo.api.r.p.b listItemWriter) {
        l_2.e(listItemWriter, "listItemWriter");
        if (list != null) {
            for (PurchaseOption purchaseOption : list) {
                listItemWriter.a(purchaseOption.getRawValue());
            }
        }
    }

    @Override
    public t r(List<? extends PurchaseOption> list, com.apollographql.apollo.api.r.p.b listItemWriter) {
        writeListItems(list, listItemWriter);
        // Returns the Kotlin Unit instance because the function type requires a result value.
        return t.a;
    }
}
