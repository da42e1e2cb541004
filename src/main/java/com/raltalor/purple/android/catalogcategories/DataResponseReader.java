/*
 * Mapper that GooglePlayReceiptMutation.responseFieldMapper returns: it builds the operation's
 * Data from the top-level response reader through Data's parser, and throws if the reader is null.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.internal.Intrinsics;

public final class DataResponseReader implements ResponseFieldMapper {
    @Override
    public Object map(ResponseReader responseReader) {
        Intrinsics.checkNotNullParameter(responseReader, "responseReader");
        return GooglePlayReceiptMutation.Data.Companion.parse(responseReader);
    }
}
