/*
 * Immutable value holding a product's id, numeric price, currency code and display-formatted
 * price. It implements the shared PriceInfo interface, with value equality and hashing over all
 * four fields.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePriceInfo implements PriceInfo {
    private final String productId;
    private final double price;
    private final String currencyCode;
    private final String formattedPrice;

    /**
     * A null id, currency code or formatted price throws here; the price is a primitive and so
     * cannot be null.
     */
    public GooglePriceInfo(final String productId, final double price, final String currencyCode, final String formattedPrice) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        Intrinsics.checkNotNullParameter(formattedPrice, "formattedPrice");
        this.productId = productId;
        this.price = price;
        this.currencyCode = currencyCode;
        this.formattedPrice = formattedPrice;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public Double getPrice() {
        // The stored primitive is boxed on each call, so getPrice never returns null from this
        // class.
        return this.price;
    }

    @Override
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    @Override
    public String getFormattedPrice() {
        return this.formattedPrice;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof GooglePriceInfo) {
                final GooglePriceInfo that = (GooglePriceInfo) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps equals consistent with the Double.hashCode used below.
                if (Intrinsics.areEqual(this.getProductId(), that.getProductId()) && (Double.compare(this.getPrice().doubleValue(), that.getPrice().doubleValue()) == 0) && Intrinsics.areEqual(this.getCurrencyCode(), that.getCurrencyCode()) && Intrinsics.areEqual(this.getFormattedPrice(), that.getFormattedPrice())) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final String id = getProductId();
        // Each field's hash is folded in, in field order, with a factor of 31: ((h(id) * 31 +
        // h(price)) * 31 + h(currency)) * 31 + h(formatted). The null branches never fire, because
        // the constructor rejects nulls.
        int result = ((id != null ? id.hashCode() : 0) * 31 + Double.hashCode(getPrice().doubleValue())) * 31;
        final String currency = getCurrencyCode();
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        final String formatted = getFormattedPrice();
        result = result + (formatted != null ? formatted.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GooglePriceInfo(productId=" + this.getProductId() + ", price=" + this.getPrice() + ", currencyCode=" + this.getCurrencyCode() + ", formattedPrice=" + this.getFormattedPrice() + ")";
    }
}
