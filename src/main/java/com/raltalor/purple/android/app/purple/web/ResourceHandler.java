package com.raltalor.purple.android.app.purple.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Serves a group of resource:// URLs to a WebView.
 */
public interface ResourceHandler {

    /**
     * Whether this handler serves the given URL.
     */
    boolean canHandle(String url);

    /**
     * The response for the request, or null to leave the request to the WebView.
     */
    WebResourceResponse handle(WebResourceRequest webResourceRequest);
}
