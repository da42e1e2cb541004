/*
 * Entry point for reading a reply: map rejects a null reader with an exception, then builds
 * CatalogPublicationsQuery.Data through Data.Companion.read, which descends the whole reply tree.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DataFieldMapper implements ResponseFieldMapper {
  @Override
  public CatalogPublicationsQuery.Data map(ResponseReader responseReader) {
    Intrinsics.checkNotNullParameter(responseReader, "responseReader");
    return CatalogPublicationsQuery.Data.Companion.read(responseReader);
  }
}
