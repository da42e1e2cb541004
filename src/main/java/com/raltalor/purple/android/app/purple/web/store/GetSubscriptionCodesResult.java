/*
 * Wraps a list of subscription codes in a result object that Gson serializes as the
 * "subscriptionCodes" array. There is no getter, and equals, hashCode and toString all go through
 * the list.
 */
package com.raltalor.purple.android.app.purple.web.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * DTO Object for result of getting the subscription codes.
 */
public final class GetSubscriptionCodesResult {

    @SerializedName("subscriptionCodes")
    private final List<String> mSubscriptionCodes;

    /**
     * @param subscriptionCodes a list of subscription codes
     */
    public GetSubscriptionCodesResult(List<String> subscriptionCodes) {
        // A null list throws here. The list is kept by reference, so codes added to it afterwards
        // appear in the serialized result and change its hash.
        Intrinsics.checkNotNullParameter(subscriptionCodes, "subscriptionCodes");
        mSubscriptionCodes = subscriptionCodes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof GetSubscriptionCodesResult) {
            GetSubscriptionCodesResult that = (GetSubscriptionCodesResult) o;
            return Intrinsics.areEqual(mSubscriptionCodes, that.mSubscriptionCodes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mSubscriptionCodes != null ? mSubscriptionCodes.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetSubscriptionCodesResult(subscriptionCodes=" + mSubscriptionCodes + ")";
    }
}
