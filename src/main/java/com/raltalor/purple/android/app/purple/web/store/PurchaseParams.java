/*
 * Carries the product ID of a purchase request, mapped by Gson to the "productId" key, with
 * equality, hashing and toString based on that ID alone.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for params of a purchase.
 */
public final class PurchaseParams {

    @SerializedName("productId")
    private final String mProductId;

    public PurchaseParams(String productId) {
        // There is no null check: a null ID is stored, hashes to 0 and prints as "null" in
        // toString.
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PurchaseParams) {
            PurchaseParams that = (PurchaseParams) o;
            return Intrinsics.areEqual(mProductId, that.mProductId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mProductId != null ? mProductId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PurchaseParams(productId=" + getProductId() + ")";
    }
}
