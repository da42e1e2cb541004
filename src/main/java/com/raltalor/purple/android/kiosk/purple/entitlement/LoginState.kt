package com.raltalor.purple.android.kiosk.purple.entitlement

import com.raltalor.purple.android.kiosk.entitlement.EntitlementObserver

/**
 * Outcome of a logout: [Idle] when it went through, [Error] with the server's or the transport's
 * message otherwise.
 */
sealed class LoginState : EntitlementObserver {

    /**
     * A single shared instance, so callers can test for it with is or ==.
     */
    object Idle : LoginState()

    /**
     * message is a non-null String, so a failure without a message has to be passed in as an empty
     * string.
     */
    class Error(val message: String, val cause: Throwable? = null) : LoginState()
}
