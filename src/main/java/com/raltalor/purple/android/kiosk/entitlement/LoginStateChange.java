/*
 * Immutable value pairing a login state with the reason it changed, read by PurpleKioskContext's
 * login-state handler, which ignores changes whose reason is NONE. Equality, hashCode and toString
 * are all derived from the same two fields.
 */
package com.raltalor.purple.android.kiosk.entitlement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager.LoginState;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager.LoginStateChangeReason;

import kotlin.jvm.internal.Intrinsics;

public final class LoginStateChange {

    @NonNull
    private final LoginState loginState;
    @NonNull
    private final LoginStateChangeReason reason;

    /**
     * A null argument is rejected here with an exception, so both getters always return non-null
     * values.
     */
    public LoginStateChange(@NonNull final LoginState loginState, @NonNull final LoginStateChangeReason reason) {
        Intrinsics.checkNotNullParameter(loginState, "loginState");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.loginState = loginState;
        this.reason = reason;
    }

    @NonNull
    public final LoginState getLoginState() {
        return loginState;
    }

    @NonNull
    public final LoginStateChangeReason getReason() {
        return reason;
    }

    /**
     * Identity short-circuits to true; otherwise the other object must be a LoginStateChange with
     * an equal state and an equal reason, and anything else, null included, gives false.
     */
    public boolean equals(@Nullable final Object other) {
        if (this != other) {
            if (other instanceof LoginStateChange) {
                LoginStateChange that = (LoginStateChange) other;
                if (Intrinsics.areEqual(this.loginState, that.loginState) && Intrinsics.areEqual(this.reason, that.reason)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hash is 31 times the state hash plus the reason hash; for example, hashes 2 and 5 give 67,
     * so equal pairs always hash alike.
     */
    public int hashCode() {
        LoginState loginState1 = this.loginState;
        int result = (loginState1 != null ? loginState1.hashCode() : 0) * 31;
        LoginStateChangeReason reason1 = this.reason;
        return result + (reason1 != null ? reason1.hashCode() : 0);
    }

    @NonNull
    public String toString() {
        return "LoginStateChange(loginState=" + this.loginState + ", reason=" + this.reason + ")";
    }
}
