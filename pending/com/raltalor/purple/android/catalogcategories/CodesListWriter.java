package com.raltalor.purple.android.catalogcategories;

import java.util.List;

import kotlin.t;
import kotlin.z.c.p;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Writes the codes list back out by marshalling each Code in list order; a null list writes no
 * items.
 */
final class CodesListWriter extends m_2 implements p {
    public static final CodesListWriter Y = new CodesListWriter();

    public final void writeCodes(List<CheckSubscriptionCodesMutation.Code> list, com.apollographql.apollo.api.r.p.b listItemWriter) {
        l_2.e(listItemWriter, "listItemWriter");
        if (list != null) {
            for (CheckSubscriptionCodesMutation.Code code : list) {
                listItemWriter.b(code.marshaller());
            }
        }
    }

    @Override
    public Object r(Object list, Object listItemWriter) {
        writeCodes((List) list, (com.apollographql.apollo.api.r.p.b) listItemWriter);
        return t.a;
    }

    CodesListWriter() {
        super(2);
    }
}
