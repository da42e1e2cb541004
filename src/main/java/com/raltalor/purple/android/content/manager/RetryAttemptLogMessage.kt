/*
 * Deferred log message for retry: the attempt is the zero-based index supplied by repeat, followed
 * by the IOException message.
 */
package com.raltalor.purple.android.content.manager

import java.io.IOException

internal class RetryAttemptLogMessage(private val attempt: Int, private val exception: IOException) : () -> Any {
    override fun invoke(): Any {
        return "Error during attempt $attempt: ${exception.message}, retrying..."
    }
}
