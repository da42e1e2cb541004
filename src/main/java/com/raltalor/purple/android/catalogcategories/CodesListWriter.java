/*
 * Writes a list of Code objects out as one list item per Code, handing each element's marshaller
 * to the list item writer. SubscriptionCodesResult's marshaller passes the shared instance Y to
 * writeList.
 */
package com.raltalor.purple.android.catalogcategories;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CodesListWriter extends Lambda implements Function2 {
    public static final CodesListWriter Y = new CodesListWriter();

    public final void writeCodes(List<CheckSubscriptionCodesMutation.Code> list, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter listItemWriter) {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        // A null list is skipped and writes no items.
        if (list != null) {
            for (CheckSubscriptionCodesMutation.Code code : list) {
                listItemWriter.writeObject(code.marshaller());
            }
        }
    }

    @Override
    public Object invoke(Object list, Object listItemWriter) {
        // Casts the untyped Function2 arguments and returns Unit, as a Kotlin caller expects.
        writeCodes((List) list, (com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter) listItemWriter);
        return Unit.INSTANCE;
    }

    CodesListWriter() {
        super(2);
    }
}
