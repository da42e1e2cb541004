/*
 * Singleton function used by PublicationsConnection.Mapper to read each item of the publication
 * edge list, asking the list item reader for an object and parsing it with
 * PublicationEdgeItemReader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationEdgeListReader extends Lambda<CatalogPublicationsQuery.PublicationEdge> implements Function1<ResponseReader.ListItemReader, CatalogPublicationsQuery.PublicationEdge> {
  public static final PublicationEdgeListReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationEdge invoke(ResponseReader.ListItemReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    // Items arrive as list entries, so readObject is needed to step into each entry's object
    // before PublicationEdge fields can be read.
    return reader.readObject(PublicationEdgeItemReader.INSTANCE);
  }

  static {
    PublicationEdgeListReader instance = new PublicationEdgeListReader();
    INSTANCE = instance;
  }

  PublicationEdgeListReader() {
    super(1);
  }
}
