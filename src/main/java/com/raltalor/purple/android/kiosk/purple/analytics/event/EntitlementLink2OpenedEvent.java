package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for opening entitlementLink2
 */
public class EntitlementLink2OpenedEvent extends TrackingEvent {

    /**
     * @param label label of the entitlementLink2
     * @param url   url of the entitlementLink2
     */
    public EntitlementLink2OpenedEvent(String label, String url) {
        // The label and URL are passed on exactly as the caller gives them.
        super("KIOSK_ENTITLEMENT_LINK2_OPENED");
        putParameter("LABEL", label);
        putParameter("URL", url);
    }
}
