package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Converts one list-item reader into a Receipt by reading the item as an object via
 * ReceiptReaderFunction.
 */
final class ReceiptItemReader extends m_2<GooglePlayReceiptMutation.Receipt> implements l_2<o_2.b, GooglePlayReceiptMutation.Receipt> {
    public static final ReceiptItemReader INSTANCE = new ReceiptItemReader();

    @Override
    public final GooglePlayReceiptMutation.Receipt invoke(o_2.b reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return reader.c(ReceiptReaderFunction.INSTANCE);
    }

    ReceiptItemReader() {
        super(1);
    }
}
