/*
 * Shared JSON and error helpers for the JavaScript API: values serialize through one Gson
 * instance, and throwables map to ErrorResult codes.
 */
package com.raltalor.purple.android.app.purple.web

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.storytellingengine.android.util.UriUtils
import com.raltalor.purple.android.kiosk.purple.model.database.Issue
import mu.KotlinLogging
import java.net.SocketTimeoutException
import java.net.UnknownHostException

private val logger = KotlinLogging.logger("JavaScriptApiUtil")

/**
 * Null fields are written as explicit nulls, and characters like < or & stay literal instead of
 * becoming unicode escapes.
 */
val gson: Gson = GsonBuilder()
    .serializeNulls()
    .disableHtmlEscaping()
    .create()

/**
 * True only for coming-soon issues that have no pages.
 */
val Issue.isComingSoonWithoutContentBundles: Boolean
    get() = isComingSoon && pages.isEmpty()

fun String.stripScheme(): String {
    return UriUtils.stripScheme(this)
}

fun Any.toJson(): String = gson.toJson(this)

/**
 * Subclasses match too, so NumberFormatException gives ILLEGAL_ARGUMENTS. Messages are trimmed and
 * a null message stays null, e.g. UnknownHostException(" host ") gives ErrorResult("NETWORK",
 * "host").
 */
fun Throwable.toErrorResult(): ErrorResult {
    return when (this) {
        is JavascriptApiException -> ErrorResult(code, this.message?.trim())
        is NetworkException,
        is SocketTimeoutException,
        is UnknownHostException -> ErrorResult("NETWORK", this.message?.trim())
        is IllegalArgumentException -> ErrorResult("ILLEGAL_ARGUMENTS", this.message?.trim())
        else -> ErrorResult("UNKNOWN", this.message?.trim())
    }
}
