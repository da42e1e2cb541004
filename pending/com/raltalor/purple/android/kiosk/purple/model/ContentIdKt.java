package com.raltalor.purple.android.kiosk.purple.model;

/* Content ids have the form "publicationId/issueId". */
public final class ContentIdKt {
    static {
        new ContentIdKt();
    }

    private ContentIdKt() {
    }

    /**
     * Builds a content id, e.g. "a" and "b" give "a/b"; neither part is checked for a slash.
     */
    public static final String joinIds(String publicationId, String issueId) {
        kotlin.z.d.l_2.e(publicationId, "publicationId");
        kotlin.z.d.l_2.e(issueId, "issueId");
        return publicationId + '/' + issueId;
    }

    /**
     * Reads the issue part of a content id built by joinIds.
     */
    public static final String getIssueId(String contentId) {
        kotlin.z.d.l_2.e(contentId, "contentId");
        return kotlin.text.m_2.G0(contentId, "/", null, 2, null);
    }

    /**
     * Reads the publication part of a content id built by joinIds.
     */
    public static final String getPublicationId(String contentId) {
        kotlin.z.d.l_2.e(contentId, "contentId");
        return kotlin.text.m_2.M0(contentId, "/", null, 2, null);
    }
}
