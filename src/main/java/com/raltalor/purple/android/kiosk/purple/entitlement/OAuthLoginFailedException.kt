/*
 * Exception holding an EntitlementErrorCode; no message or cause reaches Exception.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement

class OAuthLoginFailedException(val code: EntitlementErrorCode) : Exception()
