/*
 * Turns one element of the codes list into a Code by asking the list item reader for a nested
 * object built through CodeFromReader.Y. SubscriptionCodesResult.Companion.fromReader passes the
 * shared instance Y to readList, so it runs once per element.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CodeListItemFromReader extends Lambda<CheckSubscriptionCodesMutation.Code> implements Function1<ResponseReader.ListItemReader, CheckSubscriptionCodesMutation.Code> {
    public static final CodeListItemFromReader Y = new CodeListItemFromReader();

    @Override
    public final CheckSubscriptionCodesMutation.Code invoke(ResponseReader.ListItemReader reader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
        return reader.readObject(CodeFromReader.Y);
    }

    CodeListItemFromReader() {
        super(1);
    }
}
