/*
 * Tracking event for opening issue content, built directly on the base event with the content id
 * and name as parameters.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingEvent;

public class IssueContentOpenedEvent extends PresenterTrackingEvent
{

	public IssueContentOpenedEvent(String contentId, String contentName)
	{
		super("PRESENTER_ISSUE_CONTENT_OPENED");
		putParameter("CONTENT_ID", contentId);
		putParameter("CONTENT_NAME", contentName);
	}

}
