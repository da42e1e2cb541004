package com.raltalor.purple.android.kiosk.purple.model;

/**
 * Receiver-style forms that delegate to ContentIdKt, so both keep the same parsing.
 */
public final class ContentIdExtensionsKt {
    public static final String getIssueId(String contentId) {
        kotlin.z.d.l_2.e(contentId, "$this$issueId");
        return ContentIdKt.getIssueId(contentId);
    }

    public static final String getPublicationId(String contentId) {
        kotlin.z.d.l_2.e(contentId, "$this$publicationId");
        return ContentIdKt.getPublicationId(contentId);
    }
}
