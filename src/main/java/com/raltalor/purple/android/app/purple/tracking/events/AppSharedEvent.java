package com.raltalor.purple.android.app.purple.tracking.events;

import com.raltalor.purple.android.app.tracking.core.BasePageTracker;

/**
 * Tracking action for sharing the app from the menu, always named "APP_SHARED".
 */
public class AppSharedEvent extends BasePageTracker {

	public AppSharedEvent() {
		// Carries only the fixed action name and no content fields.
		super("APP_SHARED");
	}

}
