/*
 * Reports a failed issue download as KIOSK_ISSUE_DOWNLOAD_FAILED; IssueEvent adds issue,
 * publication and metadata parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

public class IssueDownloadFailedEvent extends IssueEvent {

    public IssueDownloadFailedEvent(Issue issue) {
        super("KIOSK_ISSUE_DOWNLOAD_FAILED", issue);
    }
}
