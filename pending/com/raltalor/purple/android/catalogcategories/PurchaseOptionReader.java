package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;
import com.raltalor.purple.android.catalog.type.PurchaseOption;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Reads a single {@link PurchaseOption} from a list item of the response.
 */
final class PurchaseOptionReader extends m_2<PurchaseOption> implements l_2<o_2.b, PurchaseOption> {
    public static final PurchaseOptionReader INSTANCE = new PurchaseOptionReader();

    PurchaseOptionReader() {
        // Declares arity 1 for the Kotlin function base class, matching invoke's single reader
        // argument.
        super(1);
    }

    @Override
    public final PurchaseOption invoke(o_2.b reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        // The raw string from the list item is mapped through fromRawValue, so values the enum
        // does not know are handled there, not here.
        return PurchaseOption.Companion.fromRawValue(reader.a());
    }
}
