/*
 * Tracking event with the fixed name APP_MENU and no extra data.
 */
package com.raltalor.purple.android.app.purple.tracking.events2;

public class MenuTrackingEvent extends AppTrackingEvent {

	public MenuTrackingEvent() {
		super("APP_MENU");
	}

}
