package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

/**
 * Tracking event for an opened toc of the given issue
 */
public class IssueTocOpenedEvent extends IssueEvent {
    /**
     * Accepts an IssueEntity, which IssueEvent handles like any other Issue.
     */
    public IssueTocOpenedEvent(IssueEntity issue) {
        super("KIOSK_ISSUE_TOC_OPENED", issue);
    }
}
