package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses the ConnectionFields fragment; it runs only for the connection
 * types named in the condition.
 */
final class ConnectionFieldsReader extends m_2 implements l_2<o_2, ConnectionFields> {
    public static final ConnectionFieldsReader INSTANCE = new ConnectionFieldsReader();

    ConnectionFieldsReader() {
        super(1);
    }

    public final ConnectionFields invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return ConnectionFields.parser.read(reader);
    }
}
