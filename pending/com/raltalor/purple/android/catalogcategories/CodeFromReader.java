package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Adapter that reads one Code object from a reader; stateless and shared through Y.
 */
final class CodeFromReader extends m_2<CheckSubscriptionCodesMutation.Code> implements l_2<o_2, CheckSubscriptionCodesMutation.Code> {
    public static final CodeFromReader Y = new CodeFromReader();

    @Override
    public final CheckSubscriptionCodesMutation.Code invoke(o_2 reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return CheckSubscriptionCodesMutation.Code.Companion.fromReader(reader);
    }

    CodeFromReader() {
        super(1);
    }
}
