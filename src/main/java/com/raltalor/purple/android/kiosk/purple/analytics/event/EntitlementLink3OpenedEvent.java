package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for opening entitlementLink3
 */
public class EntitlementLink3OpenedEvent extends TrackingEvent {

    /**
     * @param label label of the entitlementLink3
     * @param url   url of the entitlementLink3
     */
    public EntitlementLink3OpenedEvent(String label, String url) {
        // The label and URL are passed on exactly as the caller gives them.
        super("KIOSK_ENTITLEMENT_LINK3_OPENED");
        putParameter("LABEL", label);
        putParameter("URL", url);
    }
}
