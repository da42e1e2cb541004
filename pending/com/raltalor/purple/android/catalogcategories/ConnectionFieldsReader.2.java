package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function adapter for the ConnectionFields fragment. It is only invoked when the type condition
 * matches the connection's typename.
 */
final class ConnectionFieldsReader extends Lambda<ConnectionFields> implements Function1<ResponseReader, ConnectionFields> {
    public static final ConnectionFieldsReader INSTANCE = new ConnectionFieldsReader();

    ConnectionFieldsReader() {
        super(1);
    }

    @Override
    public final ConnectionFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return ConnectionFields.parser.parse(reader);
    }
}
