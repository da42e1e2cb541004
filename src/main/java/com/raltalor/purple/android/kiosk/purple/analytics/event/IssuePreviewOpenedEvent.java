package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

/**
 * Tracking event for the opening of a preview of the given issue
 */
public class IssuePreviewOpenedEvent extends IssueEvent {
    /**
     * Only the key differs from the other issue events.
     */
    public IssuePreviewOpenedEvent(Issue issue) {
        super("KIOSK_ISSUE_PREVIEW_OPENED", issue);
    }
}
