package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for list entries of {@link GetPricesResult}.
 */
public final class PriceInfo {

    /**
     * Product identifier.
     */
    @SerializedName("productId")
    private final String productId;
    /**
     * formatted price of the item.
     */
    @SerializedName("formattedPrice")
    private final String formattedPrice;
    /**
     * price of the item.
     */
    @SerializedName("price")
    private final double price;
    /**
     * currency code of the price
     */
    @SerializedName("currency")
    private final String currency;

    /**
     * @param productId        product identifier.
     * @param formattedPrice   formatted price of the item.
     * @param price            price of the item.
     * @param currency         currency code of the price.
     */
    public PriceInfo(String productId, String formattedPrice, double price, String currency) {
        // The three string fields must not be null when built in code. Price is a primitive, so it
        // defaults to 0.0 if it is missing from the JSON.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(formattedPrice, "formattedPrice");
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.productId = productId;
        this.formattedPrice = formattedPrice;
        this.price = price;
        this.currency = currency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PriceInfo) {
            PriceInfo priceInfo = (PriceInfo) o;
            return Intrinsics.areEqual(productId, priceInfo.productId) &&
                    Intrinsics.areEqual(formattedPrice, priceInfo.formattedPrice) &&
                    Double.compare(price, priceInfo.price) == 0 &&
                    Intrinsics.areEqual(currency, priceInfo.currency);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over all four fields in declaration order, so equal
        // objects always produce equal hashes.
        int result = productId != null ? productId.hashCode() : 0;
        result = 31 * result + (formattedPrice != null ? formattedPrice.hashCode() : 0);
        result = 31 * result + Double.valueOf(price).hashCode();
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PriceInfo(productId=" + productId + ", formattedPrice=" + formattedPrice + ", price=" + price
                + ", currency=" + currency + ")";
    }
}
