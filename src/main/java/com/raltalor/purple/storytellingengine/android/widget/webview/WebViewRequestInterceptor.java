package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Serves some of a web view's requests itself: a URL it claims loads in place, and its requests
 * are answered with the response it builds.
 */
public interface WebViewRequestInterceptor {

    /**
     * True when this interceptor answers the URL; the first interceptor to claim it wins.
     */
    boolean shouldOverrideUrlLoading(String url);

    WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest);
}
