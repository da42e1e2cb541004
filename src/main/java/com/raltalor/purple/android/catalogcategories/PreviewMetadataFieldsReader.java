/*
 * Reads the IssuePreviewMetadataFields fragment of a preview. PreviewFragmentsMapper passes the
 * singleton INSTANCE to readFragment, and the fragment's companion map method builds the result
 * from the preview's reader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreviewMetadataFieldsReader extends Lambda<IssuePreviewMetadataFields> implements Function1<ResponseReader, IssuePreviewMetadataFields> {
    public static final PreviewMetadataFieldsReader INSTANCE = new PreviewMetadataFieldsReader();

    PreviewMetadataFieldsReader() {
        super(1);
    }

    public final IssuePreviewMetadataFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssuePreviewMetadataFields.Companion.map(reader);
    }
}
