/*
 * Base for app-level tracking events that also act as screen trackers. Subclasses pass only the
 * event name up to BasicTrackingEvent.
 */
package com.raltalor.purple.android.app.purple.tracking.events2;

import com.raltalor.purple.android.app.tracking.BasicTrackingEvent;
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker;

public abstract class AppTrackingEvent extends BasicTrackingEvent implements ScreenTracker {

	protected AppTrackingEvent(String name) {
		super(name);
	}

}
