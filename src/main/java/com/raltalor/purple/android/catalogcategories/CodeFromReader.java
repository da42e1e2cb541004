/*
 * Wraps Code.Companion.fromReader as a one-argument Kotlin function so a reader can build a Code
 * from a nested object. CodeListItemFromReader passes the shared, stateless instance Y to
 * readObject for each list element.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CodeFromReader extends Lambda<CheckSubscriptionCodesMutation.Code> implements Function1<ResponseReader, CheckSubscriptionCodesMutation.Code> {
    public static final CodeFromReader Y = new CodeFromReader();

    @Override
    public final CheckSubscriptionCodesMutation.Code invoke(ResponseReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return CheckSubscriptionCodesMutation.Code.Companion.fromReader(reader);
    }

    CodeFromReader() {
        super(1);
    }
}
