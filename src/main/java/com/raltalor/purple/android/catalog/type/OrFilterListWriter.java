/*
 * Lets IssueFilter's marshaller emit its OR list by passing each filter's marshaller, in list
 * order, to the item writer, so that every element becomes a nested object.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OrFilterListWriter
  implements InputFieldWriter.ListWriter
{
  final List<IssueFilter> list;
  
  public OrFilterListWriter(List<IssueFilter> list)
  {
    this.list = list;
  }
  
  @Override
  public void write(InputFieldWriter.ListItemWriter listItemWriter)
    throws IOException
  {
    Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
    // No items are written for an empty list, so OR is sent as an empty list.
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      listItemWriter.writeObject(((IssueFilter)iterator.next()).marshaller());
    }
  }
}
