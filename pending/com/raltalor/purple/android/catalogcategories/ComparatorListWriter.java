package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.PublicationComparator;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.z.d.l_2;

/**
 * Writes the publication sort list item by item. The list must be non-null, because iteration
 * starts without a check.
 */
public final class ComparatorListWriter implements com.apollographql.apollo.api.r.g_2.c {
  final List<PublicationComparator> comparators;

  public ComparatorListWriter(List comparators) {
    super();
    this.comparators = comparators;
  }

  @Override
  public void a(com.apollographql.apollo.api.r.g_2.b listItemWriter) throws IOException {
    l_2.e(listItemWriter, "listItemWriter");
    // A null list would throw here. The caller only builds this writer for a non-null list.
    Iterator iterator = this.comparators.iterator();

    while (iterator.hasNext()) {
      PublicationComparator item0 = (PublicationComparator) iterator.next();
      listItemWriter.b(item0.marshaller());
    }

  }
}
