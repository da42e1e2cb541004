/*
 * Builds the KIOSK_CHANNEL_OPENED tracking event and attaches the given publication's id and name
 * as PUBLICATION_ID and PUBLICATION_NAME parameters.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

public class ChannelOpenedEvent extends TrackingEvent {
    public ChannelOpenedEvent(Publication publication) {
        super("KIOSK_CHANNEL_OPENED");
        putParameter("PUBLICATION_ID", publication.getId());
        putParameter("PUBLICATION_NAME", publication.getName());
    }
}
