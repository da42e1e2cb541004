/*
 * Turns any upstream error into a failed Completable carrying a DownloadException, so it can serve
 * as an RxJava error-resume function and downstream subscribers see a single error type.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.manager.rootCause
import com.raltalor.xar.XarException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object XarDownloadErrorMapper : Function<Throwable, CompletableSource> {
    override fun apply(throwable: Throwable): CompletableSource {
        // A XarException is not wrapped itself; the value its rootCause() returns becomes the
        // DownloadException's cause.
        return if (throwable is XarException) {
            Completable.error(DownloadException(throwable.rootCause()))
        } else {
            Completable.error(DownloadException(throwable))
        }
    }
}
