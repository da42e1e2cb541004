/*
 * Reports a purchased issue as KIOSK_ISSUE_PURCHASED without price; IssuePurchaseWithPriceEvent
 * sends that key with store and cost.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

/**
 * Tracking event for a purchased issue
 */
public class IssuePurchasedEvent extends IssueEvent {
    public IssuePurchasedEvent(Issue issue) {
        super("KIOSK_ISSUE_PURCHASED", issue);
    }
}
