package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import kotlin.z.d.l_2;

/**
 * Writes each PublicationFilter in the list as one nested object item, in list order.
 */
public final class OrItemsWriter implements g_2.c {
    final List items;

    public OrItemsWriter(List items) {
        this.items = items;
    }

    @Override
    public void a(g_2.b listItemWriter) throws IOException {
        l_2.e(listItemWriter, "listItemWriter");
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            // Each element must be a PublicationFilter, or the cast throws ClassCastException.
            listItemWriter.b(((PublicationFilter) iterator.next()).a());
        }
    }
}
