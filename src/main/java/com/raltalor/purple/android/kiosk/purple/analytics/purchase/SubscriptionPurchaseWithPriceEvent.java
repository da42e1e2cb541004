/*
 * Reports a subscription purchase with its price as a PurchaseEvent keyed
 * KIOSK_SUBSCRIPTION_PURCHASED, adding SUBSCRIPTION_NAME and each subscription property under its
 * upper-cased name.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.purchase;

import com.google.common.base.Strings;
import com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import java.util.Locale;

public class SubscriptionPurchaseWithPriceEvent extends PurchaseEvent {
    public SubscriptionPurchaseWithPriceEvent(Subscription subscription, String storeName, Double cost, String currencyCode) {
        // Unlike SubscriptionEvent, no SUBSCRIPTION_ID or PRODUCT_ID parameter is added; the
        // product id goes to PurchaseEvent instead.
        super("KIOSK_SUBSCRIPTION_PURCHASED", subscription.getProductId(), storeName, cost, currencyCode);
        putParameter("SUBSCRIPTION_NAME", subscription.getDisplayName());
        for (Property2 property : subscription.getProperties()) {
            String name = property.getName();
            String sanitizedName = Strings.nullToEmpty(name).toUpperCase(Locale.ROOT);
            putParameter(sanitizedName, property.getValue());
        }
    }
}
