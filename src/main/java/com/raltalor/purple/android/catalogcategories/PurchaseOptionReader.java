/*
 * Decodes each list item of activePurchases by reading it as a string and converting it with
 * PurchaseOption.Companion.fromRawValue. Catalog.Parser uses the shared INSTANCE.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalog.type.PurchaseOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reads a single {@link PurchaseOption} from a list item of the response.
 */
final class PurchaseOptionReader extends Lambda<PurchaseOption> implements Function1<ResponseReader.ListItemReader, PurchaseOption> {
    public static final PurchaseOptionReader INSTANCE = new PurchaseOptionReader();

    PurchaseOptionReader() {
        // super(1) records the arity of this one-argument function.
        super(1);
    }

    @Override
    public final PurchaseOption invoke(ResponseReader.ListItemReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return PurchaseOption.Companion.fromRawValue(reader.readString());
    }
}
