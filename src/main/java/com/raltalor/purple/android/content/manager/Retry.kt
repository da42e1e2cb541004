package com.raltalor.purple.android.content.manager

import androidx.core.os.OperationCanceledException
import com.raltalor.xar.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import kotlinx.coroutines.delay
import mu.KotlinLogging

private val LOG = KotlinLogging.logger("Retry")

/**
 * Runs [action], retrying after I/O errors with a growing delay capped at [maxDelay].
 * HTTP 4xx errors, interruptions and cancellations are rethrown at once; the last attempt is not caught.
 */
internal suspend fun <T> retry(
    maxAttempts: Int = Int.MAX_VALUE,
    initialDelay: Long = 100,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    action: suspend () -> T
): T {
    // With the defaults, the waits are 100, 200, 400, 800, then 1000 ms for each later attempt.
    var delay = initialDelay
    // Only maxAttempts - 1 attempts are caught; with maxAttempts of 1 or less this loop does not
    // run.
    repeat(maxAttempts - 1) { attempt ->
        try {
            return action()
        } catch (e: InterruptedException) {
            throw e
        } catch (e: InterruptedIOException) {
            throw e
        } catch (e: OperationCanceledException) {
            throw e
        } catch (e: IOException) {
            // Client errors will not succeed on a repeat, so they are thrown at once; other HTTP
            // errors are retried.
            if (e is HttpException && e.response.code in 400..499) {
                throw e
            }
            LOG.warn(RetryAttemptLogMessage(attempt, e))
        }
        delay(delay)
        delay = (delay * factor).toLong().coerceAtMost(maxDelay)
    }
    // The final attempt is outside the try, so its exception reaches the caller.
    return action()
}
