package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentEvent;

/**
 * Tracked when a bookmark is deleted; carries the bookmarked content's id and title.
 */
public class BookmarkDeletedEvent extends ContentEvent
{
	public BookmarkDeletedEvent(PageState bookmark)
	{
		// Same fields as BookmarkAddedEvent, under a different action name. A null bookmark throws
		// here.
		super("APP_BOOKMARK_DELETED", bookmark.getPageUrl(), bookmark.getTitle());
	}
}
