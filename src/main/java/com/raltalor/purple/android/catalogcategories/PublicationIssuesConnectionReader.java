/*
 * Singleton one-argument function that Publication.Mapper passes to readObject for the optional
 * issuesConnection field; it delegates to PublicationIssuesConnection.Companion.read, which reads
 * the issue edges and their connection fragment.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationIssuesConnectionReader extends Lambda<CatalogPublicationsQuery.PublicationIssuesConnection> implements Function1<ResponseReader, CatalogPublicationsQuery.PublicationIssuesConnection> {
  public static final PublicationIssuesConnectionReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.PublicationIssuesConnection invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.PublicationIssuesConnection.Companion.read(reader);
  }

  static {
    PublicationIssuesConnectionReader instance = new PublicationIssuesConnectionReader();
    INSTANCE = instance;
  }

  PublicationIssuesConnectionReader() {
    // Arity 1 tells Lambda that invoke takes one argument.
    super(1);
  }
}
