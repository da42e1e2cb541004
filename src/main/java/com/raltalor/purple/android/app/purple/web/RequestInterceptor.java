/*
 * Adapts a resource handler to the web view interceptor interface. A URL overrides normal loading
 * exactly when the handler reports it can handle it, and each resource request is passed to the
 * handler, whose response is returned as is.
 */
package com.raltalor.purple.android.app.purple.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewRequestInterceptor;

public final class RequestInterceptor implements WebViewRequestInterceptor {
    private final ResourceHandler requestHandler;

    public RequestInterceptor(ResourceHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return this.requestHandler.canHandle(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
        return this.requestHandler.handle(webResourceRequest);
    }

}
