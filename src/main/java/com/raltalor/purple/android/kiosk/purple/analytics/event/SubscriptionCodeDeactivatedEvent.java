package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for the deactivation of a subscription code
 */
public class SubscriptionCodeDeactivatedEvent extends TrackingEvent {

    /**
     * @param subscriptionCode subscription code of the deactivated code
     */
    public SubscriptionCodeDeactivatedEvent(String subscriptionCode) {
        // The code is sent as given, under the key the activation event uses.
        super("KIOSK_SUBSCRIPTION_CODE_DEACTIVATED");
        putParameter("SUBSCRIPTION_CODE", subscriptionCode);
    }
}
