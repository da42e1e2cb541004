/*
 * Singleton one-argument function that turns a reader placed on one publication edge object into a
 * PublicationEdge through PublicationEdge.Companion.read; PublicationEdgeListReader passes it to
 * readObject.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationEdgeItemReader extends Lambda<CatalogPublicationsQuery.PublicationEdge> implements Function1<ResponseReader, CatalogPublicationsQuery.PublicationEdge> {
  public static final PublicationEdgeItemReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationEdge invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.PublicationEdge.Companion.read(reader);
  }

  static {
    PublicationEdgeItemReader instance = new PublicationEdgeItemReader();
    INSTANCE = instance;
  }

  PublicationEdgeItemReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
