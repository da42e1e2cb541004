/*
 * Tracking event for sharing content, carrying the content id and name; unlike its sibling events,
 * its type uses the APP_ prefix.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingEvent;

public class ContentSharedEvent extends PresenterTrackingEvent
{
	public ContentSharedEvent(String contentId, String contentName)
	{
		super("APP_CONTENT_SHARED");
		putParameter("CONTENT_ID", contentId);
		putParameter("CONTENT_NAME", contentName);
	}
}
