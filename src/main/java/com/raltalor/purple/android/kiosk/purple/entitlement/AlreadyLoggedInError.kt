package com.raltalor.purple.android.kiosk.purple.entitlement

/**
 * Thrown when a login starts while a user is already logged in.
 */
class AlreadyLoggedInError(message: String? = null, cause: Throwable? = null) : EntitlementLoginError(message, cause)
