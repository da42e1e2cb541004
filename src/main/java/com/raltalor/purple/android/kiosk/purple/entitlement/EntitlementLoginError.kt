/*
 * Open base exception for entitlement login errors; message and cause are optional.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement

open class EntitlementLoginError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
