package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Adapter for one entry of the codes list: opens the entry as an object and reads it with
 * CodeFromReader.
 */
final class CodeListItemFromReader extends m_2<CheckSubscriptionCodesMutation.Code> implements l_2<o_2.b, CheckSubscriptionCodesMutation.Code> {
    public static final CodeListItemFromReader Y = new CodeListItemFromReader();

    @Override
    public final CheckSubscriptionCodesMutation.Code invoke(o_2.b reader) {
        kotlin.z.d.l_2.e(reader, "reader");
        return reader.c(CodeFromReader.Y);
    }

    CodeListItemFromReader() {
        super(1);
    }
}
