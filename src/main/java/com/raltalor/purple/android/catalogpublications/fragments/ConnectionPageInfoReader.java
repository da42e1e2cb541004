/*
 * Adapts PageInfo.parser to the one-argument function that ResponseReader.readObject expects, so
 * ConnectionFieldsParser can read its nested page info; it holds no state and is shared through
 * INSTANCE.
 */
package com.raltalor.purple.android.catalogpublications.fragments;

import com.apollographql.apollo.api.internal.ResponseReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ConnectionPageInfoReader extends Lambda<ConnectionFields.PageInfo> implements
    Function1<ResponseReader, ConnectionFields.PageInfo> {

  public static final ConnectionPageInfoReader INSTANCE = new ConnectionPageInfoReader();

  ConnectionPageInfoReader() {
    // Arity 1 matches the single reader argument.
    super(1);
  }

  @Override
  @NotNull
  public final ConnectionFields.PageInfo invoke(@NotNull ResponseReader reader) {
    Intrinsics.checkNotNullParameter(reader, "reader");
    return ConnectionFields.PageInfo.parser.parse(reader);
  }

}
