/*
 * Writes the sort variable's list of PublicationComparator values into a request body, one object
 * item per comparator in list order, each through the comparator's own marshaller.
 */
package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.PublicationComparator;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ComparatorListWriter implements com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter {
  final List<PublicationComparator> comparators;

  public ComparatorListWriter(List comparators) {
    super();
    this.comparators = comparators;
  }

  @Override
  public void write(com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
    Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
    // The list is taken as given, not copied; a null list fails here, and a null element fails at
    // item0.marshaller(). Duplicates are written as they appear.
    Iterator iterator = this.comparators.iterator();

    while (iterator.hasNext()) {
      PublicationComparator item0 = (PublicationComparator) iterator.next();
      listItemWriter.writeObject(item0.marshaller());
    }

  }
}
