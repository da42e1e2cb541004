/*
 * Holds the signed-in user's session data as exchanged in JSON: access and refresh tokens,
 * username, role names and a state string. The tokens and username may be null, while roles and
 * state are checked on direct construction. equals, hashCode and toString cover all five fields.
 */
package com.raltalor.purple.android.app.purple.web.entitlement;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class EntitlementUserData {

    @SerializedName("accessToken")
    private final String accessToken;

    @SerializedName("refreshToken")
    private final String refreshToken;

    @SerializedName("username")
    private final String username;

    /**
     * Compared as a List, so the same roles in a different order make two objects unequal.
     */
    @SerializedName("roles")
    private final List<String> roles;

    @SerializedName("state")
    private final String state;

    /**
     * Only roles and state are checked for null. Gson can create instances without this
     * constructor, so hashCode still guards every field against null.
     */
    public EntitlementUserData(String accessToken, String refreshToken, String username, List<String> roles, String state) {
        Intrinsics.checkNotNullParameter(roles, "roles");
        Intrinsics.checkNotNullParameter(state, "state");
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.username = username;
        this.roles = roles;
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EntitlementUserData) {
                EntitlementUserData entitlementUserData = (EntitlementUserData) other;
                if (Intrinsics.areEqual(this.accessToken, entitlementUserData.accessToken) && Intrinsics.areEqual(this.refreshToken, entitlementUserData.refreshToken) && Intrinsics.areEqual(this.username, entitlementUserData.username) && Intrinsics.areEqual(this.roles, entitlementUserData.roles) && Intrinsics.areEqual(this.state, entitlementUserData.state)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the five fields as (result + fieldHash) * 31, with 0 for null; the last field is added
     * without multiplying. Example: all strings null and an empty roles list (hash 1) give (0 + 1)
     * * 31 + 0 = 31.
     */
    @Override
    public int hashCode() {
        String accessToken = this.accessToken;
        int result = (accessToken != null ? accessToken.hashCode() : 0) * 31;
        String refreshToken = this.refreshToken;
        int result2 = (result + (refreshToken != null ? refreshToken.hashCode() : 0)) * 31;
        String username = this.username;
        int result3 = (result2 + (username != null ? username.hashCode() : 0)) * 31;
        List<String> list = this.roles;
        int result4 = (result3 + (list != null ? list.hashCode() : 0)) * 31;
        String state = this.state;
        return result4 + (state != null ? state.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EntitlementUserData(accessToken=" + this.accessToken + ", refreshToken=" + this.refreshToken + ", username=" + this.username + ", roles=" + this.roles + ", state=" + this.state + ")";
    }
}
