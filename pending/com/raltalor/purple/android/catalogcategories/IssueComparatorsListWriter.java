package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.IssueComparator;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.z.d.Intrinsics;

/**
 * Writes each sort comparator as a list item, in list order; the list must be non-null and free of
 * null items.
 */
public final class IssueComparatorsListWriter implements com.apollographql.apollo.api.r.g_2.c {
    final List comparators;

    public IssueComparatorsListWriter(List list) {
        comparators = list;
    }

    @Override
    public void a(com.apollographql.apollo.api.r.g_2.b listItemWriter) throws IOException {
        Intrinsics.e(listItemWriter, "listItemWriter");
        Iterator iterator = comparators.iterator();
        while (iterator.hasNext()) {
            listItemWriter.b(((IssueComparator) iterator.next()).marshaller());
        }
    }
}
