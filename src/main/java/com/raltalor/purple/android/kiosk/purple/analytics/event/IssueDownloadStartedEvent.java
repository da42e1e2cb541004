package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

/**
 * Tracking event for starting the download of an issue
 */
public class IssueDownloadStartedEvent extends IssueEvent {

    /**
     * @param issue issue whose download is started
     */
    public IssueDownloadStartedEvent(Issue issue) {
        // All issue parameters are added by IssueEvent; this class only supplies the key.
        super("KIOSK_ISSUE_DOWNLOAD_STARTED", issue);
    }
}
