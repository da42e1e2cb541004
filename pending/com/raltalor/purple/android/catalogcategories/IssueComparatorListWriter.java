package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.IssueComparator;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.z.d.l_2;

/**
 * Writes the issue comparator list item by item. The list must be non-null, and each element is
 * marshalled in list order.
 */
public final class IssueComparatorListWriter implements com.apollographql.apollo.api.r.g_2.c {
  final List<IssueComparator> comparators;

  public IssueComparatorListWriter(List comparators) {
    super();
    this.comparators = comparators;
  }

  @Override
  public void a(com.apollographql.apollo.api.r.g_2.b listItemWriter) throws IOException {
    l_2.e(listItemWriter, "listItemWriter");
    // A null list would throw here. The caller only builds this writer for a non-null list.
    Iterator iterator = this.comparators.iterator();

    while (iterator.hasNext()) {
      IssueComparator item0 = (IssueComparator) iterator.next();
      listItemWriter.b(item0.marshaller());
    }

  }
}
