package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;

public class BrowseIssuesAction extends ViewEvent {

	/**
	 * View event named KIOSK_MY_ISSUES, sent with no parameters.
	 */
	public BrowseIssuesAction() {
		super("KIOSK_MY_ISSUES");
	}

}
