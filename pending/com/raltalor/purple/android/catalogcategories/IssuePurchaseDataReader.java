package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Single shared function that reads the IssuePurchaseDataFields fragment from the current issue
 * object. super(1) gives its arity.
 */
final class IssuePurchaseDataReader extends m_2<com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields> implements l_2<o_2, com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields> {
  public static final IssuePurchaseDataReader INSTANCE;

  @Override
  public final com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields invoke(o_2 reader) {
    kotlin.z.d.l_2.e(reader, "reader");
    return com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields.parser.read(reader);
  }

  static {
    IssuePurchaseDataReader instance = new IssuePurchaseDataReader();
    INSTANCE = instance;
  }

  IssuePurchaseDataReader() {
    super(1);
  }
}
