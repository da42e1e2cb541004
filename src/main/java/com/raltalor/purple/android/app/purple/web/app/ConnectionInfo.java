/*
 * Holds a connection state string and a type string under the JSON keys "state" and "type", with
 * equals, hashCode and toString built from both fields. The constructor rejects a null state but
 * accepts a null type.
 */
package com.raltalor.purple.android.app.purple.web.app;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionInfo {

    @SerializedName("state")
    private final String state;

    @SerializedName("type")
    private final String type;

    public ConnectionInfo(String state, String type) {
        // Throws if state is null; type gets no such check, so a null type must be handled by
        // callers and by the methods below.
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConnectionInfo) {
                ConnectionInfo connectionInfo = (ConnectionInfo)other;
                if (Intrinsics.areEqual(state, connectionInfo.state) && Intrinsics.areEqual(type, connectionInfo.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes as state * 31 + type, with null counting as 0; for
        // example state "a" (97) and a null type give 97 * 31 = 3007.
        int hashCode = state != null ? state.hashCode() : 0;
        String str = type;
        return (hashCode * 31) + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder inviteSubscriptionSent = new StringBuilder("ConnectionInfo(state=");
        inviteSubscriptionSent.append(state);
        inviteSubscriptionSent.append(", type=");
        inviteSubscriptionSent.append(type);
        inviteSubscriptionSent.append(")");
        return inviteSubscriptionSent.toString();
    }
}
