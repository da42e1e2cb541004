package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for a successful entitlement login from the menu
 */
public class MenuEntitlementLoginSucceededEvent extends TrackingEvent {

    /**
     * Carries no parameters; only the event key is recorded.
     */
    public MenuEntitlementLoginSucceededEvent() {
        super("KIOSK_MENU_ENTITLEMENT_LOGIN_SUCCEEDED");
    }
}
