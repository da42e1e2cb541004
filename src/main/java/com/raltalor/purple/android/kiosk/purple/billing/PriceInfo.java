package com.raltalor.purple.android.kiosk.purple.billing;

/**
 * Public Interface for details of an in-app-product (purchases and subscriptions) or a subscription.
 */
public interface PriceInfo {
    /**
     * Returns the product id.
     *
     * @return id
     */
    String getProductId();

    /**
     * Returns the product price.
     *
     * @return price
     */
    Double getPrice();

    /**
     * Returns the currency code of this product.
     *
     * @return currency code
     */
    String getCurrencyCode();

    /**
     * Returns the formatted price of the item.
     *
     * @return formatted price
     */
    String getFormattedPrice();

}
