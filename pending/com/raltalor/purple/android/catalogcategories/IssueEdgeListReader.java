package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Works on a list item reader rather than an object reader. For each element it hands the nested
 * object to IssueEdgeItemReader.
 */
final class IssueEdgeListReader extends m_2<CatalogPublicationsQuery.IssueEdge> implements l_2<o_2.b, CatalogPublicationsQuery.IssueEdge> {
  public static final IssueEdgeListReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.IssueEdge invoke(o_2.b reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return reader.c(IssueEdgeItemReader.INSTANCE);
  }

  static {
    IssueEdgeListReader instance = new IssueEdgeListReader();
    INSTANCE = instance;
  }

  IssueEdgeListReader() {
    super(1);
  }
}
