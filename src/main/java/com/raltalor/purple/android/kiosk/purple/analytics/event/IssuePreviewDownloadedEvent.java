package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

/**
 * Tracking event for a downloaded preview of the given issue
 */
public class IssuePreviewDownloadedEvent extends IssueEvent {
    /**
     * Only the key differs from the other issue events.
     */
    public IssuePreviewDownloadedEvent(Issue issue) {
        super("KIOSK_ISSUE_PREVIEW_DOWNLOADED", issue);
    }
}
