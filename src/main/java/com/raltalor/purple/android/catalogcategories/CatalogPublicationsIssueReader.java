/*
 * A stateless function that turns a ResponseReader into a CatalogPublicationsQuery.Issue through
 * the Issue companion's read. Its one shared INSTANCE is built in the static initialiser when the
 * class loads. A null reader fails with an exception that names the parameter. super(1) sets the
 * Lambda arity to one.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CatalogPublicationsIssueReader extends Lambda<CatalogPublicationsQuery.Issue> implements Function1<ResponseReader, CatalogPublicationsQuery.Issue> {
  public static final CatalogPublicationsIssueReader INSTANCE;

  @Override
  public final CatalogPublicationsQuery.Issue invoke(ResponseReader reader) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
    return CatalogPublicationsQuery.Issue.Companion.read(reader);
  }

  static {
    CatalogPublicationsIssueReader instance = new CatalogPublicationsIssueReader();
    INSTANCE = instance;
  }

  CatalogPublicationsIssueReader() {
    super(1);
  }
}
