/*
 * Analytics view event reported under the bare name KIOSK, without any parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;

public class KioskEvent extends ViewEvent {

	public KioskEvent() {
		super("KIOSK");
	}

}
