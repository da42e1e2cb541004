/*
 * Reports a cancelled subscription purchase as KIOSK_SUBSCRIPTION_PURCHASE_CANCELLED;
 * SubscriptionEvent adds the id, name, product id and properties.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

public class SubscriptionPurchaseCancelledEvent extends SubscriptionEvent {

    public SubscriptionPurchaseCancelledEvent(Subscription subscription) {
        super("KIOSK_SUBSCRIPTION_PURCHASE_CANCELLED", subscription);
    }
}
