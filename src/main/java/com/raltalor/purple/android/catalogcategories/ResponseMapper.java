/*
 * Entry point the response parser uses to turn a reader over the response data into Data.
 * responseFieldMapper hands out a new instance on each call, and with no fields, every instance
 * behaves the same.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseMapper implements ResponseFieldMapper<CheckSubscriptionCodesMutation.Data> {
    @Override
    public CheckSubscriptionCodesMutation.Data map(ResponseReader responseReader) {
        Intrinsics.checkNotNullParameter(responseReader, "responseReader");
        return CheckSubscriptionCodesMutation.Data.Companion.fromReader(responseReader);
    }
}
