package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses the IssuePreviewMetadataFields fragment from the same reader as the
 * enclosing preview object.
 */
final class PreviewMetadataFieldsReader extends m_2 implements l_2<o_2, IssuePreviewMetadataFields> {
    public static final PreviewMetadataFieldsReader INSTANCE = new PreviewMetadataFieldsReader();

    PreviewMetadataFieldsReader() {
        super(1);
    }

    public final IssuePreviewMetadataFields invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return IssuePreviewMetadataFields.mapper.read(reader);
    }
}
