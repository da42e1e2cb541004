/*
 * Singleton function used by PublicationIssuesConnection.Mapper to read each item of the issue
 * edge list, asking the list item reader for an object and parsing it with IssueEdgeItemReader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueEdgeListReader extends Lambda<CatalogPublicationsQuery.IssueEdge> implements Function1<ResponseReader.ListItemReader, CatalogPublicationsQuery.IssueEdge> {
  public static final IssueEdgeListReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.IssueEdge invoke(ResponseReader.ListItemReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    // Items arrive as list entries, so readObject is needed to step into each entry's object
    // before IssueEdge fields can be read.
    return reader.readObject(IssueEdgeItemReader.INSTANCE);
  }

  static {
    IssueEdgeListReader instance = new IssueEdgeListReader();
    INSTANCE = instance;
  }

  IssueEdgeListReader() {
    super(1);
  }
}
