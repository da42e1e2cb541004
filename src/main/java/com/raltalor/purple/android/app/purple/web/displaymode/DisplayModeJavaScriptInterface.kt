/*
 * Holds display settings that native code writes through plain setters and web content reads
 * through the JavaScript-exposed getters. Only the getters carry @JavascriptInterface, so page
 * scripts can read these values but never change them.
 */
package com.raltalor.purple.android.app.purple.web.displaymode

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.DisplayMode
import mu.KLogging
import java.util.Locale

class DisplayModeJavaScriptInterface(
    webView: WebView
) : BaseJavaScriptInterface(webView) {
    /**
     * Until a setter runs, the page sees embedded mode with title bar, controls and status bar all
     * disabled.
     */
    private var displayMode = DisplayMode.EMBEDDED
    private var titleBarEnabled = false
    private var controlsEnabled = false
    private var statusBarEnabled = false

    @JavascriptInterface
    @Suppress("unused")
    fun getDisplayMode(): String {
        // Uses Locale.ROOT so the script always receives e.g. "embedded" or "modal" whatever the
        // device locale.
        return displayMode.name.lowercase(Locale.ROOT)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun isControlsEnabled(): Boolean {
        return controlsEnabled
    }

    @JavascriptInterface
    @Suppress("unused")
    fun isStatusBarEnabled(): Boolean {
        return statusBarEnabled
    }

    @JavascriptInterface
    @Suppress("unused")
    fun isTitleBarEnabled(): Boolean {
        return titleBarEnabled
    }

    fun setDisplayMode(mode: DisplayMode) {
        this.displayMode = mode
    }

    fun setControlsEnabled(controlsEnabled: Boolean) {
        this.controlsEnabled = controlsEnabled
    }

    fun setStatusBarEnabled(statusBarEnabled: Boolean) {
        this.statusBarEnabled = statusBarEnabled
    }

    fun setTitleBarEnabled(titleBarEnabled: Boolean) {
        this.titleBarEnabled = titleBarEnabled
    }

    companion object : KLogging()
}
