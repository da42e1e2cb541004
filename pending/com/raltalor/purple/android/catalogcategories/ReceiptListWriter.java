package com.raltalor.purple.android.catalogcategories;

import java.util.Iterator;
import java.util.List;

import kotlin.t;
import kotlin.z.c.p;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Two-argument function used by GooglePlayReceipts.marshaller() to write the receipts list back
 * out.
 */
final class ReceiptListWriter extends m_2 implements p {
    public static final ReceiptListWriter INSTANCE = new ReceiptListWriter();

    ReceiptListWriter() {
        super(2);
    }

    @Override
    public Object r(Object obj, Object obj2) {
        writeReceipts((List) obj, (com.apollographql.apollo.api.r.p.b) obj2);
        return t.a;
    }

    public final void writeReceipts(List<GooglePlayReceiptMutation.Receipt> list, com.apollographql.apollo.api.r.p.b listItemWriter) {
        l_2.e(listItemWriter, "listItemWriter");
        // A null list writes no items and does not throw; otherwise each receipt is written in
        // order through its marshaller.
        if (list != null) {
            Iterator<GooglePlayReceiptMutation.Receipt> it = list.iterator();
            while (it.hasNext()) {
                listItemWriter.b(it.next().marshaller());
            }
        }
    }
}
