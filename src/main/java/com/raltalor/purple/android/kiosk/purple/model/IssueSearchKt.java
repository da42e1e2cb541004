/*
 * Looks up an issue-like entity in a kiosk by an identifier string. It returns the kiosk's promo
 * content, a regular issue or an issue's preview, and null when nothing matches.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IssueSearchKt {
    public static final IssueEntity findIssueById(Kiosk kiosk, String issueId) {
        Collection<Publication> publications = kiosk.getPublications();
        // A null or empty publication list ends the search with null before the promo check, so
        // promo content is found only when at least one publication exists.
        if (!(publications == null || publications.isEmpty())) {
            // The promo keyword is matched ignoring case, so "PROMOCONTENT" also returns the promo
            // content.
            if (StringsKt.equals("promoContent", issueId, true)) {
                return kiosk.getPromoContent();
            }
            Iterator<Publication> iterator = kiosk.getPublications().iterator();
            while (iterator.hasNext()) {
                // Publications and their issues are scanned in iteration order and the first match
                // wins; each issue's own id is tested before its preview's id.
                for (Issue issue : iterator.next().getIssues()) {
                    if (Intrinsics.areEqual(issueId, issue.getId())) {
                        return issue;
                    }
                    // A missing preview is skipped, and the scan moves on to the next issue.
                    PreviewIssue previewIssue = issue.getPreviewIssue();
                    if (previewIssue != null && Intrinsics.areEqual(issueId, previewIssue.getId())) {
                        return previewIssue;
                    }
                }
            }
        }
        return null;
    }
}
