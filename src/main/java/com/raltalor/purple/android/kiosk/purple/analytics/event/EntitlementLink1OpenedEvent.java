package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for opening entitlementLink1
 */
public class EntitlementLink1OpenedEvent extends TrackingEvent {

    /**
     * @param label label of the entitlementLink1
     * @param url   url of the entitlementLink1
     */
    public EntitlementLink1OpenedEvent(String label, String url) {
        // The label and URL are passed on exactly as the caller gives them.
        super("KIOSK_ENTITLEMENT_LINK1_OPENED");
        putParameter("LABEL", label);
        putParameter("URL", url);
    }
}
