package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.m_2;
import com.apollographql.apollo.api.r.o_2;

import kotlin.z.d.l_2;

/**
 * Entry point for parsing a response: reads the data object into Data, and throws if required
 * fields are null.
 */
public final class ResponseMapper implements m_2<CheckSubscriptionCodesMutation.Data> {
    @Override
    public CheckSubscriptionCodesMutation.Data a(o_2 responseReader) {
        l_2.e(responseReader, "responseReader");
        return CheckSubscriptionCodesMutation.Data.Companion.fromReader(responseReader);
    }
}
