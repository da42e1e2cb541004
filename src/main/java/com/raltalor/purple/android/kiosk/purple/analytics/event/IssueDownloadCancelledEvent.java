package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

/**
 * Tracking event for a cancelled download of an issue
 */
public class IssueDownloadCancelledEvent extends IssueEvent {

    /**
     * @param issue issue whose download is cancelled
     */
    public IssueDownloadCancelledEvent(Issue issue) {
        // All issue parameters are added by IssueEvent; this class only supplies the key.
        super("KIOSK_ISSUE_DOWNLOAD_CANCELLED", issue);
    }
}
