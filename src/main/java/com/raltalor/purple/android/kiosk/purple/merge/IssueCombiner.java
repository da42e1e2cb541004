/*
 * Five-argument zip function for loadIssueDetails. It takes the property, thumbnail, bundle and
 * asset lists and the Optional preview, in the zip's source order. It fills the stored Issue
 * through KioskRepository.fillIssue and returns that same Issue.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import io.reactivex.functions.Function5;

import java.util.List;

public final class IssueCombiner implements Function5 {

    public final Issue issue;

    public IssueCombiner(Issue issue) {
        this.issue = issue;
    }

    @Override
    public final Object apply(Object properties, Object thumbnails, Object bundles, Object assets, Object previewIssue) throws Exception {
        Issue issue = this.issue;
        KioskRepository.fillIssue(issue, (List) properties, (List) thumbnails, (List) bundles, (List) assets, (Optional) previewIssue);
        return issue;
    }
}
