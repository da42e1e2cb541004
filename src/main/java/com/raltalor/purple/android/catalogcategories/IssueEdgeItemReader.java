/*
 * Singleton one-argument function that turns a reader placed on one issue edge object into an
 * IssueEdge through IssueEdge.Companion.read; IssueEdgeListReader passes it to readObject.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueEdgeItemReader extends Lambda<CatalogPublicationsQuery.IssueEdge> implements Function1<ResponseReader, CatalogPublicationsQuery.IssueEdge> {
  public static final IssueEdgeItemReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.IssueEdge invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.IssueEdge.Companion.read(reader);
  }

  static {
    IssueEdgeItemReader instance = new IssueEdgeItemReader();
    INSTANCE = instance;
  }

  IssueEdgeItemReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
