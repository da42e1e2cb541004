/*
 * Writes the issueComparators variable as a list of input objects, one per comparator, each
 * through its own marshaller. The query's variables marshaller creates this writer only for a
 * defined, non-null list.
 */
package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.IssueComparator;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IssueComparatorsListWriter implements com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter {
    final List comparators;

    public IssueComparatorsListWriter(List list) {
        comparators = list;
    }

    @Override
    public void write(com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        // Each element is cast to IssueComparator. A list holding anything else throws
        // ClassCastException while writing.
        Iterator iterator = comparators.iterator();
        while (iterator.hasNext()) {
            listItemWriter.writeObject(((IssueComparator) iterator.next()).marshaller());
        }
    }
}
