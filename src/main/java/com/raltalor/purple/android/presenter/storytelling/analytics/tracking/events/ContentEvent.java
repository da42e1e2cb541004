/*
 * Base for content events: it passes the event type up and attaches the content id and name, so
 * subclasses only pick the type.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingEvent;

public abstract class ContentEvent extends PresenterTrackingEvent
{

	protected ContentEvent(String type, String contentId, String contentName)
	{
		super(type);
		putParameter("CONTENT_ID", contentId);
		putParameter("CONTENT_NAME", contentName);
	}

}
