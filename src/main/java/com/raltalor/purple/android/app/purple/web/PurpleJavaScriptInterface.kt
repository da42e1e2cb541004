package com.raltalor.purple.android.app.purple.web

import android.webkit.WebView

/**
 * The "_purple" bridge: the base of the purple JavaScript API that the injected purple interface
 * script talks to; callbacks and listeners are answered through [BaseJavaScriptInterface].
 */
class PurpleJavaScriptInterface(webView: WebView) : BaseJavaScriptInterface(webView)
