/*
 * Content event for opening a preview's table of contents; only the type is specific.
 */
package com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events;

public class PreviewTocOpenedEvent extends ContentEvent
{

	public PreviewTocOpenedEvent(String contentId, String contentName)
	{
		super("PRESENTER_CONTENT_PREVIEW_TOC_OPENED", contentId, contentName);
	}

}
