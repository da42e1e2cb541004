/*
 * Bundles the options of a subscription query: a SubscriptionFilter, an Integer in first and a
 * string in after, serialized under the keys in their annotations. Unlike the category,
 * publication and issue params, it has no sort list and no includeIssues flag. All three fields
 * may be null, which is what the no-arg constructor produces, and equals, hashCode and toString
 * cover all three.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.graphql.SubscriptionFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetSubscriptionsParams {

    @SerializedName("subscriptionFilter")
    private final SubscriptionFilter subscriptionFilter;

    /**
     * Boxed, so that an absent count is null rather than 0.
     */
    @SerializedName("first")
    private final Integer first;

    @SerializedName("after")
    private final String after;

    public GetSubscriptionsParams(SubscriptionFilter subscriptionFilter, Integer first, String after) {
        this.subscriptionFilter = subscriptionFilter;
        this.first = first;
        this.after = after;
    }

    public GetSubscriptionsParams(SubscriptionFilter subscriptionFilter, Integer first, String str, int mask, DefaultConstructorMarker marker) {
        // Bit values 1, 2 and 4 of mask replace subscriptionFilter, first and after with null. For
        // example mask 2 keeps the filter and after but drops first. The marker is unused.
        this((mask & 1) != 0 ? null : subscriptionFilter, (mask & 2) != 0 ? null : first, (mask & 4) != 0 ? null : str);
    }

    public GetSubscriptionsParams() {
        // 7 is 1 + 2 + 4, so all three arguments become null.
        this(null, null, null, 7, null);
    }

    public final String getAfter() {
        return this.after;
    }

    public final Integer getFirst() {
        return this.first;
    }

    public final SubscriptionFilter getSubscriptionFilter() {
        return this.subscriptionFilter;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetSubscriptionsParams) {
                GetSubscriptionsParams getSubscriptionResources = (GetSubscriptionsParams)other;
                if (Intrinsics.areEqual(subscriptionFilter, getSubscriptionResources.subscriptionFilter) && Intrinsics.areEqual(first, getSubscriptionResources.first) && Intrinsics.areEqual(after, getSubscriptionResources.after)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SubscriptionFilter subscriptionFilter = this.subscriptionFilter;
        // Two rounds of multiplying by 31 fold the three hashes. With first = 20 and the rest null
        // the result is (0 + 20) * 31 = 620, and with only after = "a" set it is 97.
        int subFilTHis = (subscriptionFilter != null ? subscriptionFilter.hashCode() : 0) * 31;

        Integer subFilThis_ = first;
        subFilTHis = (subFilTHis + (subFilThis_ != null ? subFilThis_.hashCode() : 0)) * 31;

        String subFilThis__ = after;
        return subFilTHis + (subFilThis__ != null ? subFilThis__.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("GetSubscriptionsParams(subscriptionFilter=");
        inviteSubscriptionSent.append(subscriptionFilter);
        inviteSubscriptionSent.append(", first=");
        inviteSubscriptionSent.append(first);
        inviteSubscriptionSent.append(", after=");
        inviteSubscriptionSent.append(after);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
