package com.raltalor.purple.android.catalogcategories;

import java.util.Iterator;
import java.util.List;

import kotlin.t;
import kotlin.z.c.p;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Two-argument function, hence super(2), that writes publication edges through the item writer. A
 * null list writes nothing.
 */
final class PublicationEdgeListWriter extends m_2 implements p {
  public static final PublicationEdgeListWriter INSTANCE;

  public final void write(List publicationEdges, com.apollographql.apollo.api.r.p.b listItemWriter) {
    l_2.e(listItemWriter, "listItemWriter");
    if (publicationEdges != null) {
      Iterator iterator = publicationEdges.iterator();

      while (iterator.hasNext()) {
        Object item0 = iterator.next();
        // Every element is cast to PublicationEdge, so a list holding any other type fails here.
        listItemWriter.b(((CatalogPublicationsQuery.PublicationEdge) item0).marshaller());
      }
    }

  }

  @Override
  public Object r(Object p1, Object p2) {
    write((List) p1, (com.apollographql.apollo.api.r.p.b) p2);
    return t.a;
  }

  static {
    PublicationEdgeListWriter instance = new PublicationEdgeListWriter();
    INSTANCE = instance;
  }

  PublicationEdgeListWriter() {
    super(2);
  }
}
