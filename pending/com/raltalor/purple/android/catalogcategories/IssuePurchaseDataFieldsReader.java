package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses the IssuePurchaseDataFields fragment from the reader positioned on
 * the enclosing issue object.
 */
final class IssuePurchaseDataFieldsReader extends m_2 implements l_2<o_2, IssuePurchaseDataFields> {
    public static final IssuePurchaseDataFieldsReader INSTANCE = new IssuePurchaseDataFieldsReader();

    IssuePurchaseDataFieldsReader() {
        super(1);
    }

    public final IssuePurchaseDataFields invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return IssuePurchaseDataFields.parser.read(reader);
    }
}
