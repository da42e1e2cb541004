/*
 * Maps failed downloads to exception types and failure causes. HTTP errors become typed
 * IOExceptions by status code, and throwables are unwrapped either to their deepest cause or
 * through nested DownloadException layers. toFailureCause then sorts a throwable into a
 * DownloadFailureCause.
 */
@file:JvmName("DownloadExceptionsKt")

package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.ForbiddenException
import com.raltalor.purple.android.content.InvalidRequestException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.PaymentRequiredException
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.xar.HttpException
import java.io.FileNotFoundException
import java.io.IOException
import java.net.UnknownHostException

@JvmName("analyseCause")
fun HttpException.toIoException(): IOException {
    // Passes the HttpException itself as the cause, so the original error stays in the chain.
    return createHttpException(response.code, response.message, this)
}

fun Throwable.rootCause(): Throwable {
    var throwable = this
    // Follows cause links to the last one; a throwable without a cause returns itself.
    while (throwable.cause != null) {
        throwable = throwable.cause!!
    }
    return throwable
}

@JvmName("rootCauseOf")
fun rootCause(throwable: Throwable): Throwable = throwable.rootCause()

fun Throwable.toFailureCause(): DownloadFailureCause {
    // The first matching branch wins, so the specific network types are checked before the general
    // IOException. ForbiddenException counts as PAYMENT_REQUIRED, and any other IOException counts
    // as NETWORK.
    return when (this) {
        is PaymentRequiredException -> DownloadFailureCause.PAYMENT_REQUIRED
        is ForbiddenException -> DownloadFailureCause.PAYMENT_REQUIRED
        is FileNotFoundException -> DownloadFailureCause.NOT_FOUND
        is NotEnoughFreeSpaceException -> DownloadFailureCause.INSUFFICIENT_SPACE
        is NetworkException -> DownloadFailureCause.NETWORK
        is UnknownHostException -> DownloadFailureCause.NETWORK
        is IOException -> DownloadFailureCause.NETWORK
        else -> DownloadFailureCause.UNKNOWN
    }
}

fun Throwable.unwrapDownloadException(): Throwable {
    val cause = cause
    // Strips only DownloadException layers that carry a cause; a DownloadException without a cause
    // is returned as it is.
    if (this is DownloadException && cause != null) {
        return cause.unwrapDownloadException()
    }
    return this
}

fun createHttpException(code: Int, message: String, cause: Throwable? = null): IOException {
    return when (code) {
        // Example: 404 "Not Found" gives an InvalidRequestException with the message "File not
        // available for download: 404 Not Found"; 500 falls through to a plain IOException.
        400, 404 -> InvalidRequestException("File not available for download: $code $message", cause)
        402 -> PaymentRequiredException(cause)
        403 -> ForbiddenException(cause)
        else -> IOException("Unknown response code: $code $message", cause)
    }
}
