/*
 * Analytics view event named KIOSK_MANAGE_SUBSCRIPTIONS; its constructor attaches no parameters
 * beyond the name.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;

public class ManageSubscriptionsEvent extends ViewEvent {

	public ManageSubscriptionsEvent() {
		super("KIOSK_MANAGE_SUBSCRIPTIONS");
	}

}
