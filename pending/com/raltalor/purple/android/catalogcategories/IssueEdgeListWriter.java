package com.raltalor.purple.android.catalogcategories;

import java.util.Iterator;
import java.util.List;

import kotlin.t;
import kotlin.z.c.p;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Two-argument function, hence super(2), that writes issue edges. A null list writes no items at
 * all.
 */
final class IssueEdgeListWriter extends m_2 implements p {
  public static final IssueEdgeListWriter INSTANCE;

  public final void write(List issueEdges, com.apollographql.apollo.api.r.p.b listItemWriter) {
    l_2.e(listItemWriter, "listItemWriter");
    if (issueEdges != null) {
      Iterator iterator = issueEdges.iterator();

      while (iterator.hasNext()) {
        Object item0 = iterator.next();
        // Every element is cast to IssueEdge, so the list must hold only that type.
        listItemWriter.b(((CatalogPublicationsQuery.IssueEdge) item0).marshaller());
      }
    }

  }

  @Override
  public Object r(Object p1, Object p2) {
    write((List) p1, (com.apollographql.apollo.api.r.p.b) p2);
    return t.a;
  }

  static {
    IssueEdgeListWriter instance = new IssueEdgeListWriter();
    INSTANCE = instance;
  }

  IssueEdgeListWriter() {
    super(2);
  }
}
