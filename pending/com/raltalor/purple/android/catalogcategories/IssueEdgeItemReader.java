package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Reads one IssueEdge object. IssueEdgeListReader calls it once for each list element.
 */
final class IssueEdgeItemReader extends m_2<CatalogPublicationsQuery.IssueEdge> implements l_2<o_2, CatalogPublicationsQuery.IssueEdge> {
  public static final IssueEdgeItemReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.IssueEdge invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.IssueEdge.Companion.read(reader);
  }

  static {
    IssueEdgeItemReader instance = new IssueEdgeItemReader();
    INSTANCE = instance;
  }

  IssueEdgeItemReader() {
    super(1);
  }
}
