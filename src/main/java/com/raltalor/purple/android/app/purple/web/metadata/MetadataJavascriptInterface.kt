package com.raltalor.purple.android.app.purple.web.metadata

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.metadata.MetadataProvider
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Provides access to metadata from [metadataManager] through the JavaScriptInterface.
 */
class MetadataJavascriptInterface(
    webView: WebView,
    private val metadataManager: MetadataProvider,
) : BaseJavaScriptInterface(
    webView = webView,
) {

    companion object : KLogging()

    /**
     * Values put here are layered over the provider's metadata, so a key present in both returns
     * this value. A null value is skipped, never stored.
     */
    private val extraMetadata = mutableMapOf<String, String>()

    /**
     * Gets partial metadata defined by "keys". Returns the entries of [metadataManager] and of the local store
     * whose keys are listed.
     * @param callbackId Unique identifier used for correlating the received response with a previous request.
     * @param paramsJson JSON parameters holding the keys to be included.
     */
    @JavascriptInterface
    fun getMetadata(callbackId: String, paramsJson: String?) {
        scope.launchForResult(callbackId) {
            // Null params and malformed JSON both end in the same IllegalArgumentException, so the
            // caller cannot tell them apart.
            val params = paramsJson?.let {
                try {
                    gson.fromJson(it, GetMetadataParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: throw IllegalArgumentException("No valid params provided")

            // A missing "keys" field is rejected, while an empty list yields an empty result.
            val keys = params.keys ?: throw IllegalArgumentException("No valid keys provided")

            // The provider's metadata is read off the main thread; the map is filtered there too.
            withContext(Dispatchers.IO) {
                (metadataManager.metadata + extraMetadata).filter { keys.contains(it.key) }
            }
        }
    }

    /**
     * Puts metadata into a local store to be included with the [getMetadata] call.
     */
    fun putMetadata(key: String, value: String?) {
        value?.let {
            extraMetadata[key] = it
        }
    }
}
