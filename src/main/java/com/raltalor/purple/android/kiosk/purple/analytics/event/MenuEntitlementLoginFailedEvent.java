package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for a failed entitlement login from the menu
 */
public class MenuEntitlementLoginFailedEvent extends TrackingEvent {

    /**
     * Carries no parameters; only the event key is recorded.
     */
    public MenuEntitlementLoginFailedEvent() {
        super("KIOSK_MENU_ENTITLEMENT_LOGIN_FAILED");
    }
}
