/*
 * Analytics view event named KIOSK_ISSUE_PREVIEW carrying the issue's id and its title, with the
 * title stored under the ISSUE_NAME key.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

public class IssuePreviewEvent extends ViewEvent {

	public IssuePreviewEvent(Issue issue) {
		super("KIOSK_ISSUE_PREVIEW");
		putParameter("ISSUE_ID", issue.getId());
		putParameter("ISSUE_NAME", issue.getTitle());
	}

}
