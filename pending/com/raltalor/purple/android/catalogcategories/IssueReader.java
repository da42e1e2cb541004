package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the issue node of an edge. super(1) gives its arity.
 */
final class IssueReader extends m_2<CatalogPublicationsQuery.Issue> implements l_2<o_2, CatalogPublicationsQuery.Issue> {
  public static final IssueReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Issue invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return CatalogPublicationsQuery.Issue.Companion.read(reader);
  }

  static {
    IssueReader instance = new IssueReader();
    INSTANCE = instance;
  }

  IssueReader() {
    super(1);
  }
}
