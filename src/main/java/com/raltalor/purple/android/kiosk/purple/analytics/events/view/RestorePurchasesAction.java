/*
 * Analytics view event reported under the name KIOSK_PUBLICATION_ALL, with no extra parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;

public class RestorePurchasesAction extends ViewEvent {

	public RestorePurchasesAction() {
		super("KIOSK_PUBLICATION_ALL");
	}

}
