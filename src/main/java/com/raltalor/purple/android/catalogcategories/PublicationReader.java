/*
 * Singleton one-argument function that PublicationEdge.Mapper passes to readObject for the node
 * aliased publication, delegating to Publication.Companion.read.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationReader extends Lambda<CatalogPublicationsQuery.Publication> implements Function1<ResponseReader, CatalogPublicationsQuery.Publication> {
  public static final PublicationReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Publication invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.Publication.Companion.read(reader);
  }

  static {
    PublicationReader instance = new PublicationReader();
    INSTANCE = instance;
  }

  PublicationReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
