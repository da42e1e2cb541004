/*
 * Carries a username and password for a login request under the JSON keys "username" and
 * "password". Both are stored without null checks, and equality and hashing use both.
 */
package com.raltalor.purple.android.app.purple.web.entitlement;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UsernamePasswordLoginParams {

    @SerializedName("username")
    private final String username;

    @SerializedName("password")
    private final String password;

    public UsernamePasswordLoginParams(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }

    /**
     * Two params are equal only when both the username and the password match, with null equal to
     * null.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UsernamePasswordLoginParams) {
                UsernamePasswordLoginParams loginParams = (UsernamePasswordLoginParams) other;
                if (Intrinsics.areEqual(this.username, loginParams.username) && Intrinsics.areEqual(this.password, loginParams.password)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Example: username "a" (hash 97) with a null password gives 97 * 31 + 0 = 3007. Swapping the
     * values gives 97, so field order affects the hash.
     */
    @Override
    public int hashCode() {
        String username = this.username;
        int result = (username != null ? username.hashCode() : 0) * 31;
        String password = this.password;
        return result + (password != null ? password.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UsernamePasswordLoginParams(username=" + this.username + ", password=" + this.password + ")";
    }
}
