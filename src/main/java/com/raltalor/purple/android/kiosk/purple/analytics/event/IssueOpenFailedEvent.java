package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for a failed opening of the given issue
 */
public class IssueOpenFailedEvent extends TrackingEvent {
    /**
     * @param issueId ID of the failed issue
     */
    public IssueOpenFailedEvent(String issueId) {
        // Takes only an ID rather than an Issue, so no publication or metadata parameters are
        // sent.
        super("KIOSK_ISSUE_OPEN_FAILED");
        putParameter("ISSUE_ID", issueId);
    }
}
