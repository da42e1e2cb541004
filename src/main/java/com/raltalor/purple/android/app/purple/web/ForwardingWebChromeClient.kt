/*
 * Wraps a WebView's chrome callbacks so a swappable delegate can handle them, while this class
 * itself takes charge of windows the page opens. Most callbacks forward to the delegate when one
 * is set. Those that return a value fall back to the WebChromeClient default when there is no
 * delegate. onCreateWindow builds a bare WebView whose URL loads pass through an internal
 * WebViewClient to handleUrl. That sends each URL to the action URL manager, the in-app browser or
 * a custom tab, and the popup loads the URL itself only when handleUrl returns false.
 */
package com.raltalor.purple.android.app.purple.web

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import com.raltalor.purple.android.app.ActionBarHost
import com.raltalor.purple.android.h.util.ActivityUtils
import com.raltalor.purple.android.h.util.UriUtils

import mu.KLogging

/**
 * Forwards all chrome client callbacks to an optional delegate. URLs loaded in
 * windows opened by the page are routed through [handleUrl].
 */
class ForwardingWebChromeClient(
    private val purpleWebView: PurpleWebView
) : WebChromeClient() {

    /**
     * Null until setChromeClientDelegate is called. While it is null, the void callbacks do
     * nothing and the value-returning ones use the base class results.
     */
    private var chromeClientDelegate: WebChromeClient? = null

    /**
     * One instance is shared by every popup WebView made in onCreateWindow. Only URL loading is
     * overridden, so all other navigation events get the default WebViewClient behaviour.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {

        // A true result stops the popup from loading the URL. A false result, which handleUrl
        // gives when there is no Activity, lets the popup load it itself.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(url)
        }

    }

    /**
     * Lets the action URL manager handle non-web URLs first; otherwise opens the URL
     * in the in-app browser or a custom tab when hosted by an activity.
     */
    fun handleUrl(url: String): Boolean {
        val actionUrlManager = purpleWebView.actionUrlManager
        // Only URLs that UriUtils treats as neither HTTP nor content URIs reach the action URL
        // manager. If the manager returns false, or no manager is set, the URL falls through to
        // the Activity check below.
        if (UriUtils.isHttpUrl(url).not() &&
            UriUtils.isContentUriString(url).not() &&
            actionUrlManager != null
        ) {
            val handled = actionUrlManager.handleActionUrl(url)
            if (handled) {
                return true
            }
        }
        val context = purpleWebView.context
        // Opening a page needs an Activity. With any other context the method returns false, so
        // the calling WebView loads the URL on its own.
        return if (context is Activity) {
            if (context is ActionBarHost) {
                logger.debug { "Open external url in in-app browser: $url" }
                context.openPage(url, false, true, false, true, true)
            } else {
                logger.debug { "Open external url in chrome tab: $url" }
                ActivityUtils.openUrlInCustomTab(context, url)
            }
            // Both branches report the URL as handled, whatever openPage or openUrlInCustomTab
            // does with it.
            true
        } else {
            false
        }
    }

    /**
     * Passing null detaches the current delegate. Every override reads the field at call time, so
     * the change takes effect on the next callback.
     */
    fun setChromeClientDelegate(chromeClientDelegate: WebChromeClient?) {
        this.chromeClientDelegate = chromeClientDelegate
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // The elvis fallback also applies when a delegate is set but returns null, so super
        // supplies the poster in that case too.
        return chromeClientDelegate?.defaultVideoPoster ?: super.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        return chromeClientDelegate?.videoLoadingProgressView ?: super.getVideoLoadingProgressView()
    }

    /**
     * With no delegate, the callback is never invoked.
     */
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>) {
        chromeClientDelegate?.getVisitedHistory(callback)
    }

    override fun onCloseWindow(window: WebView) {
        chromeClientDelegate?.onCloseWindow(window)
    }

    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        chromeClientDelegate?.onConsoleMessage(message, lineNumber, sourceID)
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // The new WebView uses the opener's context. Its WebViewClient is the only thing
        // configured here, and the delegate is not consulted.
        val newWindow = WebView(view.context)
        newWindow.webViewClient = webViewClient
        // WebView hands a WebViewTransport in resultMsg.obj. The new view must be stored there
        // before sendToTarget, which returns it to the framework as the target of the page's
        // window request.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWindow
        resultMsg.sendToTarget()
        // Returning true tells WebView that a window was supplied, for both dialog and non-dialog
        // requests.
        return true
    }

    override fun onExceededDatabaseQuota(
        url: String,
        databaseIdentifier: String,
        currentQuota: Long,
        estimatedSize: Long,
        totalUsedQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) {
        chromeClientDelegate?.onExceededDatabaseQuota(
            url,
            databaseIdentifier,
            currentQuota,
            estimatedSize,
            totalUsedQuota,
            quotaUpdater
        )
    }

    override fun onGeolocationPermissionsHidePrompt() {
        chromeClientDelegate?.onGeolocationPermissionsHidePrompt()
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        chromeClientDelegate?.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onHideCustomView() {
        chromeClientDelegate?.onHideCustomView()
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Only a null result falls back to super, which happens just when there is no delegate. A
        // delegate that returns false keeps false, so the default dialog behaviour is not used.
        return chromeClientDelegate?.onJsAlert(view, url, message, result)
            ?: super.onJsAlert(view, url, message, result)
    }

    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // The same null-only fallback applies here, so a delegate that returns false also gets
        // WebView's default handling of the unload prompt.
        return chromeClientDelegate?.onJsBeforeUnload(view, url, message, result)
            ?: super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return chromeClientDelegate?.onJsConfirm(view, url, message, result)
            ?: super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        return chromeClientDelegate?.onJsPrompt(view, url, message, defaultValue, result)
            ?: super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onJsTimeout(): Boolean {
        // Without a delegate, the base implementation decides whether a long-running script keeps
        // going.
        return chromeClientDelegate?.onJsTimeout() ?: super.onJsTimeout()
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        chromeClientDelegate?.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        chromeClientDelegate?.onPermissionRequestCanceled(request)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        chromeClientDelegate?.onProgressChanged(view, newProgress)
    }

    override fun onReachedMaxAppCacheSize(
        spaceNeeded: Long,
        totalUsedQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) {
        chromeClientDelegate?.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        chromeClientDelegate?.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        chromeClientDelegate?.onReceivedTitle(view, title)
    }

    override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
        chromeClientDelegate?.onReceivedTouchIconUrl(view, url, precomposed)
    }

    override fun onRequestFocus(view: WebView) {
        chromeClientDelegate?.onRequestFocus(view)
    }

    @Suppress("DEPRECATION")
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        chromeClientDelegate?.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A delegate that returns false means no chooser was shown. The super call runs only when
        // there is no delegate.
        return chromeClientDelegate?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            ?: super.onShowFileChooser(
                webView,
                filePathCallback,
                fileChooserParams
            )
    }

    /**
     * Returns true whether or not a delegate exists and whatever it returns, so every console
     * message counts as handled.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        chromeClientDelegate?.onConsoleMessage(consoleMessage)
        return true
    }

    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: CustomViewCallback
    ) {
        // This overload forwards the requested orientation to the delegate unchanged.
        chromeClientDelegate?.onShowCustomView(view, requestedOrientation, callback)
    }

    /**
     * KLogging supplies the logger used by handleUrl's debug messages.
     */
    companion object : KLogging()

}
