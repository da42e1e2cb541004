/*
 * Per-element function that readList calls for each item of the receipts array. It reads the item
 * as a nested object and passes that object's reader to ReceiptReaderFunction, which builds the
 * Receipt.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReceiptItemReader extends Lambda<GooglePlayReceiptMutation.Receipt> implements Function1<ResponseReader.ListItemReader, GooglePlayReceiptMutation.Receipt> {
    public static final ReceiptItemReader INSTANCE = new ReceiptItemReader();

    @Override
    public final GooglePlayReceiptMutation.Receipt invoke(ResponseReader.ListItemReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return reader.readObject(ReceiptReaderFunction.INSTANCE);
    }

    /**
     * The arity of 1 matches the single list item reader that invoke takes.
     */
    ReceiptItemReader() {
        super(1);
    }
}
