/*
 * Base for subscription tracking events: a subclass supplies its key and the subscription, and the
 * constructor adds SUBSCRIPTION_ID, SUBSCRIPTION_NAME from the display name, PRODUCT_ID, then each
 * subscription property under its upper-cased name.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.google.common.base.Strings;
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import java.util.Locale;

/**
 * Base class for tracking events related to a subscription.
 */
public abstract class SubscriptionEvent extends TrackingEvent {

    protected SubscriptionEvent(String key, Subscription subscription) {
        super(key);
        putParameter("SUBSCRIPTION_ID", subscription.getId());
        putParameter("SUBSCRIPTION_NAME", subscription.getDisplayName());
        putParameter("PRODUCT_ID", subscription.getProductId());
        // Properties come after the fixed keys, so a property named 'product_id' maps to the same
        // PRODUCT_ID name.
        for (Property2 property : subscription.getProperties()) {
            String name = property.getName();
            String sanitizedName = Strings.nullToEmpty(name).toUpperCase(Locale.ROOT);
            putParameter(sanitizedName, property.getValue());
        }
    }
}
