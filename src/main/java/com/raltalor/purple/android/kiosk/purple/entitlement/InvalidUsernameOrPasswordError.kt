/*
 * Subtype of EntitlementLoginError, so handlers catching the base type also receive it.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement

class InvalidUsernameOrPasswordError(message: String? = null, cause: Throwable? = null) : EntitlementLoginError(message, cause)
