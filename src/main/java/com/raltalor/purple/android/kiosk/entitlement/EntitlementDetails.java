package com.raltalor.purple.android.kiosk.entitlement;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The information about the currently logged in user.
 */
public interface EntitlementDetails {

    /**
     * @return the session token
     */
    @NonNull
    String getSessionToken();

    /**
     * @return the external user id
     */
    @NonNull
    String getUserId();

    /**
     * @return the ids of the entitlements granted to the current user
     */
    @NonNull
    List<String> getEntitlementIds();

}
