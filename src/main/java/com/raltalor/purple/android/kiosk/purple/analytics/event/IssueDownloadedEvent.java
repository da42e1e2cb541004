package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

/**
 * Tracking event for successful download of an issue
 */
public class IssueDownloadedEvent extends IssueEvent {

    /**
     * Only the key differs from the other issue events.
     */
    public IssueDownloadedEvent(Issue issue) {
        super("KIOSK_ISSUE_DOWNLOADED", issue);
    }
}
