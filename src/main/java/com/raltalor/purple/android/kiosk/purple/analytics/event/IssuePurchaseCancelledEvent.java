/*
 * Reports a cancelled issue purchase as KIOSK_ISSUE_PURCHASE_CANCELLED, with IssueEvent filling in
 * the issue's parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

public class IssuePurchaseCancelledEvent extends IssueEvent {

    public IssuePurchaseCancelledEvent(Issue issue) {
        super("KIOSK_ISSUE_PURCHASE_CANCELLED", issue);
    }
}
