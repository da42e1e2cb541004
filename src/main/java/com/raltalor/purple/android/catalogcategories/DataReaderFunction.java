/*
 * Stateless singleton function that reads the nested googlePlayReceipts object and builds a
 * GooglePlayReceipts from it by calling that class's parser. Data's parser passes INSTANCE to
 * readObject.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DataReaderFunction extends Lambda<GooglePlayReceiptMutation.GooglePlayReceipts> implements Function1<ResponseReader, GooglePlayReceiptMutation.GooglePlayReceipts> {
    public static final DataReaderFunction INSTANCE = new DataReaderFunction();

    @Override
    public final GooglePlayReceiptMutation.GooglePlayReceipts invoke(ResponseReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return GooglePlayReceiptMutation.GooglePlayReceipts.Companion.parse(reader);
    }

    /**
     * The arity of 1 records that invoke takes exactly one argument, the nested reader.
     */
    DataReaderFunction() {
        super(1);
    }
}
