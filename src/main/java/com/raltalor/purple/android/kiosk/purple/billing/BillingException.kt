/*
 * Exception pairing a billing failure category with a debug message.
 */
package com.raltalor.purple.android.kiosk.purple.billing

data class BillingException(val debugMessage: String, val failureReason: FailureReason) : Exception(debugMessage)
