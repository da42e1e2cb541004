/*
 * Analytics view event reported as KIOSK_PUBLICATION and tagged with the given publication's id
 * and name; a null publication throws NullPointerException on the first getter call.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

public class PurchaseIssueAction extends ViewEvent {

	public PurchaseIssueAction(Publication publication) {
		super("KIOSK_PUBLICATION");
		putParameter("PUBLICATION_ID", publication.getId());
		putParameter("PUBLICATION_NAME", publication.getName());
	}

}
