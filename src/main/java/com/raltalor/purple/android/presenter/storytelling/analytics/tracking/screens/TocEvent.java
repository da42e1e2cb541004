/*
 * Screen-tracking record for viewing a table of contents, keyed by the content id and name.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.screens;

import com.raltalor.purple.android.presenter.tracking.PresenterTrackingScreen;

public class TocEvent extends PresenterTrackingScreen
{
	public TocEvent(String contentId, String contentName)
	{
		super("PRESENTER_CONTENT_TOC");
		putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
	}
}
