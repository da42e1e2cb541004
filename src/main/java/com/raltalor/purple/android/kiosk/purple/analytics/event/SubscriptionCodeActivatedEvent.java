package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;

/**
 * Tracking event for the activation of a subscription code
 */
public class SubscriptionCodeActivatedEvent extends TrackingEvent {

    /**
     * @param subscriptionCode subscription code of the activated code
     */
    public SubscriptionCodeActivatedEvent(String subscriptionCode) {
        // The code is sent as given.
        super("KIOSK_SUBSCRIPTION_CODE_ACTIVATED");
        putParameter("SUBSCRIPTION_CODE", subscriptionCode);
    }
}
