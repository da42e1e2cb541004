package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentEvent;

/**
 * Tracked when a bookmark is added; carries the bookmarked content's id and title.
 */
public class BookmarkAddedEvent extends ContentEvent
{
	public BookmarkAddedEvent(PageState bookmark)
	{
		// The bookmark's page URL serves as the content id. A null bookmark throws here.
		super("APP_BOOKMARK_ADDED", bookmark.getPageUrl(), bookmark.getTitle());
	}
}
