/*
 * A stateless function that turns a ResponseReader into a CatalogPublicationsQuery.Preview through
 * the Preview companion's read. Its one shared INSTANCE is built in the static initialiser when
 * the class loads. A null reader fails with an exception that names the parameter. super(1) sets
 * the Lambda arity to one.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CatalogPublicationsPreviewReader extends Lambda<CatalogPublicationsQuery.Preview> implements Function1<ResponseReader, CatalogPublicationsQuery.Preview> {
  public static final CatalogPublicationsPreviewReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Preview invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.Preview.Companion.read(reader);
  }

  static {
    CatalogPublicationsPreviewReader instance = new CatalogPublicationsPreviewReader();
    INSTANCE = instance;
  }

  CatalogPublicationsPreviewReader() {
    super(1);
  }
}
