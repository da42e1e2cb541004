/*
 * Carries the list of product IDs whose prices are requested, serialized by Gson under
 * "productIds". Equality and hashing delegate to the list itself.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for params of getting prices.
 */
public final class GetPricesParams {

    @SerializedName("productIds")
    private final List<String> mProductIds;

    /**
     * @param productIds a list of productIds
     */
    public GetPricesParams(List<String> productIds) {
        // The list is stored by reference without a null check, so later changes by the caller
        // show through the getter and alter equals and hashCode. A null list hashes to 0.
        mProductIds = productIds;
    }

    public List<String> getProductIds() {
        return mProductIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof GetPricesParams) {
            GetPricesParams that = (GetPricesParams) o;
            return Intrinsics.areEqual(mProductIds, that.mProductIds);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mProductIds != null ? mProductIds.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetPricesParams(productIds=" + getProductIds() + ")";
    }
}
