/*
 * Writes the issueComparators variable's list of IssueComparator values into a request body, one
 * object item per comparator in list order, each through its own marshaller.
 */
package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.catalog.type.IssueComparator;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IssueComparatorListWriter implements com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter {
  final List<IssueComparator> comparators;

  public IssueComparatorListWriter(List comparators) {
    super();
    this.comparators = comparators;
  }

  @Override
  public void write(com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
    Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
    // The list is taken as given, not copied; a null element fails at item0.marshaller(), and
    // duplicates are written as they appear.
    Iterator iterator = this.comparators.iterator();

    while (iterator.hasNext()) {
      IssueComparator item0 = (IssueComparator) iterator.next();
      listItemWriter.writeObject(item0.marshaller());
    }

  }
}
