/*
 * Reports a subscription purchase without price as KIOSK_SUBSCRIPTION_PURCHASED, the key
 * SubscriptionPurchaseWithPriceEvent also uses.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

public class SubscriptionPurchasedEvent extends SubscriptionEvent {
    public SubscriptionPurchasedEvent(Subscription subscription) {
        super("KIOSK_SUBSCRIPTION_PURCHASED", subscription);
    }
}
