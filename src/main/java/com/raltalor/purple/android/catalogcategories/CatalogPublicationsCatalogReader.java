/*
 * A stateless function that turns a ResponseReader into a CatalogPublicationsQuery.Catalog through
 * the Catalog companion's read. Its one shared INSTANCE is built in the static initialiser when
 * the class loads. A null reader fails with an exception that names the parameter. super(1) sets
 * the Lambda arity to one.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CatalogPublicationsCatalogReader extends Lambda<CatalogPublicationsQuery.Catalog> implements Function1<ResponseReader, CatalogPublicationsQuery.Catalog> {
  public static final CatalogPublicationsCatalogReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Catalog invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.Catalog.Companion.read(reader);
  }

  static {
    CatalogPublicationsCatalogReader instance = new CatalogPublicationsCatalogReader();
    INSTANCE = instance;
  }

  CatalogPublicationsCatalogReader() {
    super(1);
  }
}
