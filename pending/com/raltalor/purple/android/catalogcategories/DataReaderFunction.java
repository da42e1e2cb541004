package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Adapter for the nested object read in Data.DataParser that passes the object reader on to
 * GooglePlayReceipts parsing.
 */
final class DataReaderFunction extends m_2<GooglePlayReceiptMutation.GooglePlayReceipts> implements l_2<o_2, GooglePlayReceiptMutation.GooglePlayReceipts> {
    public static final DataReaderFunction INSTANCE = new DataReaderFunction();

    @Override
    public final GooglePlayReceiptMutation.GooglePlayReceipts invoke(o_2 reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return GooglePlayReceiptMutation.GooglePlayReceipts.Companion.parse(reader);
    }

    DataReaderFunction() {
        super(1);
    }
}
