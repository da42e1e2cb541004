/*
 * Base for purchase tracking events: the constructor keeps the product id, price and currency code
 * and registers them as the PRODUCT_ID, PRICE and CURRENCY_CODE parameters of the event.
 */
package com.raltalor.purple.android.analytics.events.purchase;

import com.raltalor.purple.android.app.tracking.ComparableTrackingEvent;
import com.raltalor.purple.android.app.tracking.event.EventTracker;

import java.util.Locale;

public abstract class PurchaseEvent extends ComparableTrackingEvent implements EventTracker {

    private final String productId;
    private final Double price;
    private final String currencyCode;

    protected PurchaseEvent(final String event, final String productId, final String label, final Double price, final String currencyCode) {
        super(event);
        this.productId = productId;
        this.price = price;
        this.currencyCode = currencyCode;

        putParameter("PRODUCT_ID", productId);
        // The English locale fixes a dot separator, and the format gives two decimals, so 4.5
        // becomes 4.50; a null price prints as null.
        putParameter("PRICE", String.format(Locale.ENGLISH, "%.2f", this.price));
        putParameter("CURRENCY_CODE", this.currencyCode);

    }

}
