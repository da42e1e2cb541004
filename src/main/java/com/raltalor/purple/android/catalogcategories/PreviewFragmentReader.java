/*
 * A shared function object that PreviewFragmentsParser gives to readFragment. It checks the reader
 * and hands it to IssuePreviewMetadataFields.Companion.map, which builds the preview metadata
 * fragment from the preview object's own fields.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreviewFragmentReader extends Lambda<IssuePreviewMetadataFields> implements Function1<ResponseReader, IssuePreviewMetadataFields> {
    public static final PreviewFragmentReader INSTANCE = new PreviewFragmentReader();

    PreviewFragmentReader() {
        super(1);
    }

    @Override
    public final IssuePreviewMetadataFields invoke(ResponseReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return IssuePreviewMetadataFields.Companion.map(reader);
    }
}
