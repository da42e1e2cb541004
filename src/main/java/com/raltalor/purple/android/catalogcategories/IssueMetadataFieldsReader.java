/*
 * Reads the IssueMetadataFields fragment of an issue. IssueFragmentsMapper passes the singleton
 * INSTANCE to readFragment, and the fragment's own mapper builds the result from the issue's
 * reader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueMetadataFieldsReader extends Lambda<IssueMetadataFields> implements Function1<ResponseReader, IssueMetadataFields> {
    public static final IssueMetadataFieldsReader INSTANCE = new IssueMetadataFieldsReader();

    IssueMetadataFieldsReader() {
        super(1);
    }

    public final IssueMetadataFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssueMetadataFields.IssueMetadataFieldsMapper.read(reader);
    }
}
