package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.m_2;
import com.apollographql.apollo.api.r.o_2;

import kotlin.z.d.l_2;

/**
 * Response mapper returned by GooglePlayReceiptMutation.c(); it parses the top-level data object
 * into Data.
 */
public final class DataResponseReader implements m_2 {
    @Override
    public Object a(o_2 responseReader) {
        l_2.e(responseReader, "responseReader");
        return GooglePlayReceiptMutation.Data.Companion.parse(responseReader);
    }
}
