/*
 * Reports an issue deletion as KIOSK_ISSUE_DELETED; IssueEvent fills in every issue parameter.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

public class IssueDeletedEvent extends IssueEvent {

    public IssueDeletedEvent(Issue issue) {
        super("KIOSK_ISSUE_DELETED", issue);
    }
}
