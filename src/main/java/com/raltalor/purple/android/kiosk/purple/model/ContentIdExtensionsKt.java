/*
 * Exposes three static string helpers that reject a null content id and then pass it unchanged to
 * the matching ContentIdKt function, returning its result.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import kotlin.jvm.internal.Intrinsics;

public final class ContentIdExtensionsKt {
    public static final String getIssueId(String contentId) {
        // A null argument throws here, naming the extension receiver in the message, so
        // ContentIdKt is never called with null.
        Intrinsics.checkNotNullParameter(contentId, "$this$issueId");
        return ContentIdKt.getIssueId(contentId);
    }

    public static final String getPublicationId(String contentId) {
        Intrinsics.checkNotNullParameter(contentId, "$this$publicationId");
        return ContentIdKt.getPublicationId(contentId);
    }

    public static final String toIssueId(String contentId) {
        Intrinsics.checkNotNullParameter(contentId, "$this$toIssueId");
        return ContentIdKt.toIssueId(contentId);
    }
}
