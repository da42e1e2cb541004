/*
 * Gson-mapped login response holding an access token, a refresh token and roles. It exposes them
 * through the EntitlementDetails getters, and its equals, hashCode and toString all work over
 * those three fields.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementDetails;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurpleLoginResult implements EntitlementDetails {
    /**
     * SerializedName fixes the JSON keys, so renaming the Java fields does not change parsing.
     */
    @SerializedName("accessToken")
    private final String accessToken;

    @SerializedName("refreshToken")
    private final String refreshToken;

    @SerializedName("roles")
    private final List<String> roles;

    public PurpleLoginResult(String accessToken, String refreshToken, List<String> roles) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.roles = roles;
    }

    @Override
    public String getUserId() {
        return this.refreshToken;
    }

    @Override
    public List<String> getEntitlementIds() {
        return this.roles;
    }

    @Override
    public String getSessionToken() {
        return this.accessToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurpleLoginResult)) {
            return false;
        }
        PurpleLoginResult loginResult = (PurpleLoginResult) obj;
        if (Intrinsics.areEqual((Object) getSessionToken(), (Object) loginResult.getSessionToken()) && Intrinsics.areEqual((Object) getUserId(), (Object) loginResult.getUserId()) && Intrinsics.areEqual(
            (Object) getEntitlementIds(), (Object) loginResult.getEntitlementIds())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String sessionToken = getSessionToken();
        int i = 0;
        int hashCode = (sessionToken != null ? sessionToken.hashCode() : 0) * 31;
        String userId = getUserId();
        int hashCode2 = (hashCode + (userId != null ? userId.hashCode() : 0)) * 31;
        List<String> entitlementIds = getEntitlementIds();
        if (entitlementIds != null) {
            i = entitlementIds.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "PurpleLoginResult(accessToken=" + getSessionToken() + ", refreshToken=" + getUserId() + ", roles=" + getEntitlementIds() + ")";
    }
}
