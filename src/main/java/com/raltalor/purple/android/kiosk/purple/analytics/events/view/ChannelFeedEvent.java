/*
 * Analytics view event named KIOSK_CHANNEL_FEED that records which publication's feed was shown,
 * tagging it with that publication's id and name.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.events.view;

import com.raltalor.purple.android.analytics.events.view.ViewEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

public class ChannelFeedEvent extends ViewEvent {

	public ChannelFeedEvent(Publication publication) {
		super("KIOSK_CHANNEL_FEED");
		putParameter("PUBLICATION_ID", publication.getId());
		putParameter("PUBLICATION_NAME", publication.getName());
	}

}
