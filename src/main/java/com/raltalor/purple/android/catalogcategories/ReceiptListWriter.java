/*
 * Two-argument function that the GooglePlayReceipts marshaller passes to writeList. It writes each
 * Receipt in list order as one object item, using that receipt's own marshaller. The writer must
 * not be null, but a null list is allowed.
 */
package com.raltalor.purple.android.catalogcategories;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReceiptListWriter extends Lambda implements Function2 {
    public static final ReceiptListWriter INSTANCE = new ReceiptListWriter();

    ReceiptListWriter() {
        // The arity of 2 covers the list and the list item writer, in that order.
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unchecked casts: the first argument must be the Receipt list and the second the list
        // item writer.
        writeReceipts((List) obj, (com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter) obj2);
        return Unit.INSTANCE;
    }

    public final void writeReceipts(List<GooglePlayReceiptMutation.Receipt> list, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter listItemWriter) {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        // A null list writes no items instead of throwing, and an empty list likewise writes none.
        if (list != null) {
            Iterator<GooglePlayReceiptMutation.Receipt> it = list.iterator();
            while (it.hasNext()) {
                listItemWriter.writeObject(it.next().marshaller());
            }
        }
    }
}
