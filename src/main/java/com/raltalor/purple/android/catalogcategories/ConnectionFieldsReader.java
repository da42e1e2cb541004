/*
 * Function object that reads the ConnectionFields fragment from a response reader.
 * ConnectionFragments passes its singleton INSTANCE to readFragment, and the work is delegated to
 * the fragment's parser.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ConnectionFieldsReader extends Lambda<ConnectionFields> implements Function1<ResponseReader, ConnectionFields> {
    public static final ConnectionFieldsReader INSTANCE = new ConnectionFieldsReader();

    ConnectionFieldsReader() {
        // Arity 1, as required by the Lambda base for a one-argument function.
        super(1);
    }

    public final ConnectionFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return ConnectionFields.parser.parse(reader);
    }
}
