package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function adapter that reads the shared IssueMetadataFields fragment through its mapper, at the
 * issue's own level.
 */
final class IssueMetadataFieldsReader extends Lambda<IssueMetadataFields> implements Function1<ResponseReader, IssueMetadataFields> {
    public static final IssueMetadataFieldsReader INSTANCE = new IssueMetadataFieldsReader();

    IssueMetadataFieldsReader() {
        super(1);
    }

    @Override
    public final IssueMetadataFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssueMetadataFields.mapper.parse(reader);
    }
}
