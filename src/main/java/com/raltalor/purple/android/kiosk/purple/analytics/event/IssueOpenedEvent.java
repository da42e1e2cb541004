package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

/**
 * Tracking event for opening an issue
 */
public class IssueOpenedEvent extends IssueEvent {

    /**
     * Only the key differs from the other issue events.
     */
    public IssueOpenedEvent(Issue issue) {
        super("KIOSK_ISSUE_OPENED", issue);
    }
}
