/*
 * Singleton two-argument function that writes a list of PublicationEdge objects through a
 * ResponseWriter list item writer, each edge through its own marshaller in list order.
 */
package com.raltalor.purple.android.catalogcategories;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PublicationEdgeListWriter extends Lambda implements Function2 {
  public static final PublicationEdgeListWriter INSTANCE;

  public final void write(List publicationEdges, com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter listItemWriter) {
    Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
    // A null list writes no items; any element that is not a PublicationEdge throws
    // ClassCastException at the cast.
    if (publicationEdges != null) {
      Iterator iterator = publicationEdges.iterator();

      while (iterator.hasNext()) {
        Object item0 = iterator.next();
        listItemWriter.writeObject(((CatalogPublicationsQuery.PublicationEdge) item0).marshaller());
      }
    }

  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // Adapts the untyped Function2 call to write and returns Unit.INSTANCE as the result.
    write((List) p1, (com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter) p2);
    return Unit.INSTANCE;
  }

  static {
    PublicationEdgeListWriter instance = new PublicationEdgeListWriter();
    INSTANCE = instance;
  }

  PublicationEdgeListWriter() {
    super(2);
  }
}
