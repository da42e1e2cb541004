/*
 * Sits between a WebView and an optional delegate client. Each callback first gives a turn to the
 * request interceptor, or for finished pages to the PurpleWebView, then passes the call to the
 * delegate or, without one, to WebViewClient's default. A single interceptor check,
 * shouldOverrideUrlLoading on the URL string, decides both navigation and resource loading, so a
 * URL the interceptor claims loads in the WebView and is answered by shouldInterceptRequest.
 */
package com.raltalor.purple.android.app.purple.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Forwards the view client callbacks of a [PurpleWebView] to an optional delegate. Requests the
 * [RequestInterceptor] can serve (resource:// URLs) are answered by it, and every finished page
 * gets the purple JavaScript interface injected.
 */
class ForwardingWebViewClient(
    private val purpleWebView: PurpleWebView,
    private val scriptLoader: ScriptLoader
) : WebViewClient() {

    private var webViewClientDelegate: WebViewClient? = null

    private var requestInterceptor: RequestInterceptor? = null

    fun setWebViewClientDelegate(webViewClient: WebViewClient?) {
        webViewClientDelegate = webViewClient
    }

    fun setRequestInterceptor(interceptor: RequestInterceptor?) {
        requestInterceptor = interceptor
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // URLs the interceptor serves load in place.
        if (requestInterceptor?.shouldOverrideUrlLoading(request.url.toString()) == true) {
            return false
        }
        return webViewClientDelegate?.shouldOverrideUrlLoading(view, request)
            ?: super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val interceptor = requestInterceptor
        if (interceptor != null && interceptor.shouldOverrideUrlLoading(request.url.toString())) {
            // The interceptor's answer is returned even when null, so a claimed URL never reaches
            // the delegate; a null response lets the WebView load the URL normally.
            return interceptor.shouldInterceptRequest(request)
        }
        return webViewClientDelegate?.shouldInterceptRequest(view, request)
            ?: super.shouldInterceptRequest(view, request)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        webViewClientDelegate?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // PurpleWebView is notified before the delegate, so its page-finished work runs first.
        purpleWebView.onPageFinished(view, url)
        webViewClientDelegate?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
    }
}
