/*
 * Reports a publication being opened as KIOSK_PUBLICATION_OPENED, with PUBLICATION_ID,
 * PUBLICATION_NAME and each publication property under its upper-cased name, so a property
 * 'region' arrives as REGION.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.google.common.base.Strings;
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.Locale;

public class PublicationOpenedEvent extends TrackingEvent {
    public PublicationOpenedEvent(Publication publication) {
        super("KIOSK_PUBLICATION_OPENED");
        putParameter("PUBLICATION_ID", publication.getId());
        putParameter("PUBLICATION_NAME", publication.getName());
        for (Property2 property : publication.getProperties()) {
            String name = property.getName();
            // A null name is made empty first so toUpperCase cannot throw.
            String sanitizedName = Strings.nullToEmpty(name).toUpperCase(Locale.ROOT);
            putParameter(sanitizedName, property.getValue());
        }
    }
}
