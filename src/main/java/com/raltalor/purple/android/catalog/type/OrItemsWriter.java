/*
 * Serialises a list of PublicationFilter objects as a GraphQL input list, one nested object per
 * element in list order; PublicationFilter uses it for its OR field.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OrItemsWriter implements InputFieldWriter.ListWriter {
    /**
     * Holds the caller's list itself rather than a copy, so the elements sent are whatever it
     * contains when write runs.
     */
    final List items;

    public OrItemsWriter(List items) {
        this.items = items;
    }

    @Override
    public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to PublicationFilter, so an element of any other type throws
            // ClassCastException.
            listItemWriter.writeObject(((PublicationFilter) iterator.next()).marshaller());
        }
    }
}
