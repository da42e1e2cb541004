/*
 * Carries one action URL string under the JSON key "actionUrl", readable through getActionUrl,
 * with equals, hashCode and toString based on that string only.
 */
package com.raltalor.purple.android.app.purple.web.app;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PerformActionUrlParams {

    @SerializedName("actionUrl")
    private final String actionUrl;

    public PerformActionUrlParams(String actionUrl) {
        // No null check here: a null URL is stored as is, and getActionUrl then returns null.
        this.actionUrl = actionUrl;
    }

    public final String getActionUrl() {
        return actionUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PerformActionUrlParams) {
                PerformActionUrlParams performActionUrlParams = (PerformActionUrlParams)other;
                // Intrinsics.areEqual is null-safe, so two instances whose URLs are both null
                // compare equal, and both hash to 0.
                if (Intrinsics.areEqual(actionUrl, performActionUrlParams.actionUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String actionUrl = this.actionUrl;
        return actionUrl != null ? actionUrl.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("PerformActionUrlParams(actionUrl=");
        inviteSubscriptionSent.append(actionUrl);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
