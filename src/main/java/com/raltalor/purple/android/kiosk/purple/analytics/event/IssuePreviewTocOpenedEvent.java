package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

/**
 * Tracking event for an opened preview toc of the given issue
 */
public class IssuePreviewTocOpenedEvent extends IssueEvent {
    /**
     * Accepts an IssueEntity and sends the common issue parameters under a preview key.
     */
    public IssuePreviewTocOpenedEvent(IssueEntity issue) {
        super("KIOSK_ISSUE_PREVIEW_TOC_OPENED", issue);
    }
}
