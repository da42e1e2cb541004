package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Adapter for an object-valued list element that passes the element's object reader on to Receipt
 * parsing.
 */
final class ReceiptReaderFunction extends m_2<GooglePlayReceiptMutation.Receipt> implements l_2<o_2, GooglePlayReceiptMutation.Receipt> {
    public static final ReceiptReaderFunction INSTANCE = new ReceiptReaderFunction();

    @Override
    public final GooglePlayReceiptMutation.Receipt invoke(o_2 reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return GooglePlayReceiptMutation.Receipt.Companion.parse(reader);
    }

    ReceiptReaderFunction() {
        super(1);
    }
}
