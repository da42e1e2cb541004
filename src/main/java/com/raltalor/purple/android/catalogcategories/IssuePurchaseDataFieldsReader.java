/*
 * Reads the IssuePurchaseDataFields fragment of an issue. IssueFragmentsMapper passes the
 * singleton INSTANCE to readFragment after the metadata fragment, and the fragment's parser builds
 * the result.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssuePurchaseDataFieldsReader extends Lambda<IssuePurchaseDataFields> implements Function1<ResponseReader, IssuePurchaseDataFields> {
    public static final IssuePurchaseDataFieldsReader INSTANCE = new IssuePurchaseDataFieldsReader();

    IssuePurchaseDataFieldsReader() {
        super(1);
    }

    public final IssuePurchaseDataFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssuePurchaseDataFields.parser.parse(reader);
    }
}
