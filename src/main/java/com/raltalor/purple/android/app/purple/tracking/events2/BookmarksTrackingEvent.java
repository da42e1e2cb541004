/*
 * Tracking event with the fixed name APP_BOOKMARKS and no extra data.
 */
package com.raltalor.purple.android.app.purple.tracking.events2;

public class BookmarksTrackingEvent extends AppTrackingEvent {

	public BookmarksTrackingEvent() {
		super("APP_BOOKMARKS");
	}

}
