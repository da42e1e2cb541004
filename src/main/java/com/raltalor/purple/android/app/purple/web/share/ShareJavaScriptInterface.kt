package com.raltalor.purple.android.app.purple.web.share

import android.content.ActivityNotFoundException
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.presenter.storytelling.url.ShareIntents
import com.raltalor.purple.android.context.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Provides access to "share" options through the JavaScriptInterface.
 */
class ShareJavaScriptInterface(
    webView: WebView,
) : BaseJavaScriptInterface(
    webView = webView,
) {

    companion object : KLogging()

    /**
     * Opens an Intent to share text in [paramsJson].
     * This will fail in case no suitable provider app can be found.
     * @param callbackId Unique identifier used for correlating the received response with a previous request.
     * @param paramsJson Parameters needed for this operation.
     */
    @JavascriptInterface
    fun share(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            // Gson returns null for null or empty input, so a missing paramsJson reaches the same
            // exception as malformed JSON.
            val params = try {
                gson.fromJson(paramsJson, ShareParams::class.java)
            } catch (e: JsonSyntaxException) {
                null
            } ?: throw IllegalArgumentException("No valid params provided")

            val shareText = params.text
                ?.takeUnless { it.isBlank() }
                ?.let {
                    buildString {
                        append(it)
                        params.url?.takeUnless { url -> url.isBlank() }?.let { url ->
                            append(" $url")
                        }
                    }
                }
                ?: throw IllegalArgumentException("No valid text provided")

            // Resolving the activity and starting it run on the main thread.
            withContext(Dispatchers.Main) {
                val activity = ContextUtils.getActivity(webView.context)
                val intent = ShareIntents.createShareIntent(
                    shareText,
                    activity,
                )
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A missing share target is reported to the JavaScript side with the "UNKNOWN"
                    // code rather than escaping as a platform exception.
                    throw JavascriptApiException("UNKNOWN", e.message, e)
                }
            }
        }
    }
}
