/*
 * Singleton one-argument function that Catalog.Mapper passes to readObject for
 * publicationsConnection, delegating to PublicationsConnection.Companion.read, which reads the
 * publication edges and their connection fragment.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationsConnectionReader extends Lambda<CatalogPublicationsQuery.PublicationsConnection> implements Function1<ResponseReader, CatalogPublicationsQuery.PublicationsConnection> {
  public static final PublicationsConnectionReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationsConnection invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.PublicationsConnection.Companion.read(reader);
  }

  static {
    PublicationsConnectionReader instance = new PublicationsConnectionReader();
    INSTANCE = instance;
  }

  PublicationsConnectionReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
