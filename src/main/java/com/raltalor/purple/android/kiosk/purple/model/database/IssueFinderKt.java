/*
 * Extension-style helpers that look up an issue in a Kiosk by id, alias or external id. Each one
 * walks the publications in list order and each publication's issues in order, and returns the
 * first match or null.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import kotlin.jvm.internal.Intrinsics;

public final class IssueFinderKt {
    /**
     * The literal promoContent, in any letter case, returns the kiosk's promo publication at once,
     * which may be null. Otherwise each issue's own id is checked before the id of its preview
     * issue.
     */
    public static final IssueEntity findIssueById(final Kiosk kiosk, final String issueId) {
        Intrinsics.checkNotNullParameter(kiosk, "$this$findIssueById");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        if (kotlin.text.StringsKt.equals("promoContent", issueId, true)) {
            return kiosk.getPromoContent();
        }
        for (final Publication publication : kiosk.getPublications()) {
            for (final Issue issue : publication.getIssues()) {
                if (Intrinsics.areEqual(issueId, issue.getId())) {
                    return issue;
                }
                final PreviewIssue previewIssue = issue.getPreviewIssue();
                // A missing preview gives a null id, which never equals the non-null issueId.
                if (Intrinsics.areEqual(issueId, previewIssue != null ? previewIssue.getId() : null)) {
                    return previewIssue;
                }
            }
        }
        return null;
    }

    public static final IssueEntity findIssueByAlias(final Kiosk kiosk, final String alias) {
        Intrinsics.checkNotNullParameter(kiosk, "$this$findIssueByAlias");
        Intrinsics.checkNotNullParameter(alias, "alias");
        for (final Publication publication : kiosk.getPublications()) {
            for (final Issue issue : publication.getIssues()) {
                // The alias must match exactly, case included. Preview issues are not searched,
                // and an issue with a null alias never matches.
                if (Intrinsics.areEqual(issue.getSubtitle(), alias)) {
                    return issue;
                }
            }
        }
        return null;
    }

    public static final Issue findIssueByExternalId(final Kiosk kiosk, final String externalId) {
        Intrinsics.checkNotNullParameter(kiosk, "$this$findIssueByExternalId");
        Intrinsics.checkNotNullParameter(externalId, "externalId");
        for (final Publication publication : kiosk.getPublications()) {
            for (final Issue issue : publication.getIssues()) {
                // Only regular issues are checked; the first issue whose external id equals the
                // argument is returned.
                if (Intrinsics.areEqual(issue.getExternalId(), externalId)) {
                    return issue;
                }
            }
        }
        return null;
    }
}
