/*
 * Builds the SubscriptionCodesResult that Data holds by delegating the reader for the top-level
 * field to SubscriptionCodesResult.Companion.fromReader. Data.Companion.fromReader passes the
 * shared instance Y to readObject.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DataFromReader extends Lambda<CheckSubscriptionCodesMutation.SubscriptionCodesResult> implements Function1<ResponseReader, CheckSubscriptionCodesMutation.SubscriptionCodesResult> {
    public static final DataFromReader Y = new DataFromReader();

    @Override
    public final CheckSubscriptionCodesMutation.SubscriptionCodesResult invoke(ResponseReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return CheckSubscriptionCodesMutation.SubscriptionCodesResult.Companion.fromReader(reader);
    }

    DataFromReader() {
        super(1);
    }
}
