package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Adapter that reads the root subscriptionCodes object; shared as the single instance Y since it
 * holds no state.
 */
final class DataFromReader extends m_2<CheckSubscriptionCodesMutation.SubscriptionCodesResult> implements l_2<o_2, CheckSubscriptionCodesMutation.SubscriptionCodesResult> {
    public static final DataFromReader Y = new DataFromReader();

    @Override
    public final CheckSubscriptionCodesMutation.SubscriptionCodesResult invoke(o_2 reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return CheckSubscriptionCodesMutation.SubscriptionCodesResult.Companion.fromReader(reader);
    }

    DataFromReader() {
        super(1);
    }
}
