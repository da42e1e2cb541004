/*
 * An exception carrying a string code that toErrorResult reports unchanged.
 */
package com.raltalor.purple.android.app.purple.web

class JavascriptApiException(val code: String, message: kotlin.String? = null, cause: Throwable? = null) : Exception(message, cause)
