/*
 * Error-resume function for Issue Singles: any incoming Throwable is replaced by a Single failing
 * with JavascriptApiException("NOT_FOUND"), so the original error is dropped.
 */
package com.raltalor.purple.android.app.purple.web.catalog

import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object NotFoundErrorMapper : Function<Throwable, SingleSource<out Issue>> {
    override fun apply(it: Throwable): SingleSource<out Issue> = Single.error(JavascriptApiException("NOT_FOUND"))
}
