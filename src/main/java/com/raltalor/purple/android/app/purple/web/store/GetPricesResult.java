/*
 * Wraps the PriceInfo list for a price result, serialized by Gson under "priceInfos". There is no
 * getter, so the list is reached only through serialization, equals, hashCode and toString.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for results of getting prices.
 */
public final class GetPricesResult {

    @SerializedName("priceInfos")
    private final List<PriceInfo> priceInfos;

    /**
     * @param priceInfos a list of {@link PriceInfo}
     */
    public GetPricesResult(List<PriceInfo> priceInfos) {
        // A null list is rejected at construction, unlike the params classes; an empty list is
        // accepted.
        Intrinsics.checkNotNullParameter(priceInfos, "priceInfos");
        this.priceInfos = priceInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof GetPricesResult) {
            GetPricesResult that = (GetPricesResult) o;
            return Intrinsics.areEqual(priceInfos, that.priceInfos);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return priceInfos != null ? priceInfos.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetPricesResult(priceInfos=" + priceInfos + ")";
    }
}
