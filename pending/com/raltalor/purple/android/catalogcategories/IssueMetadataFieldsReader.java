package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.r.o_2;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;

import kotlin.z.c.l_2;
import kotlin.z.d.Intrinsics;
import kotlin.z.d.m_2;

/**
 * Function adapter that parses the IssueMetadataFields fragment from the same reader as the
 * enclosing issue.
 */
final class IssueMetadataFieldsReader extends m_2 implements l_2<o_2, IssueMetadataFields> {
    public static final IssueMetadataFieldsReader INSTANCE = new IssueMetadataFieldsReader();

    IssueMetadataFieldsReader() {
        super(1);
    }

    public final IssueMetadataFields invoke(o_2 reader) {
        Intrinsics.e(reader, "reader");
        return IssueMetadataFields.mapper.read(reader);
    }
}
