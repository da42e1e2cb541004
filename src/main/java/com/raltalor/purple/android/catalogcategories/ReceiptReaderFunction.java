/*
 * Stateless singleton function that parses one receipt object from a nested ResponseReader by
 * calling Receipt's parser. ReceiptItemReader supplies INSTANCE to readObject for each element of
 * the receipts list.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReceiptReaderFunction extends Lambda<GooglePlayReceiptMutation.Receipt> implements Function1<ResponseReader, GooglePlayReceiptMutation.Receipt> {
    public static final ReceiptReaderFunction INSTANCE = new ReceiptReaderFunction();

    @Override
    public final GooglePlayReceiptMutation.Receipt invoke(ResponseReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return GooglePlayReceiptMutation.Receipt.Companion.parse(reader);
    }

    /**
     * The arity of 1 records that invoke takes only the nested reader.
     */
    ReceiptReaderFunction() {
        super(1);
    }
}
