package com.raltalor.purple.android.kiosk.purple.entitlement

/**
 * The OAuth login in the browser was cancelled or left without reaching the finish URL.
 */
class OAuthLoginCancelledException : Exception()
