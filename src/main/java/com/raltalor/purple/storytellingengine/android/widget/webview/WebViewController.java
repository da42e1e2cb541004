/*
 * Builds and drives the web view of a webView widget through the engine's widget lifecycle.
 * onPreload checks that a content URL that is not a web URL exists in the configured file store,
 * and stores its resolved local URL in localUrl. onLoad then loads localUrl if it is set, and
 * otherwise the raw content URL. createView enables JavaScript, applies the widget's viewport
 * flags, adds the configured JavaScript interfaces and request interceptors, and registers the
 * view with the "javascriptManager" service; destroy unregisters it. Starting and stopping play
 * resume and pause the view.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.util.UriUtils;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Controls a web view: web URLs load from the web, other URLs from the document's files; the
 * host's JavaScript interfaces are added to it.
 */
public class WebViewController extends AbstractWidgetController<WebViewWidget, WebView> {

    /**
     * The file URL of a page from the document's files (FileStore.readFile gives its local path).
     */
    private String localUrl;

    public WebViewController(StorytellingContext environment, WebViewWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    @Override
    protected void onPreload() throws IOException {
        String url = widget.getContentUrl();
        // A null URL leaves localUrl null, so onLoad loads nothing, and a web URL is left for
        // onLoad to load unchanged.
        if (url != null && !UriUtils.isHttpUrl(url)) {
            FileStore fileStore = environment.getConfig().getContentProvider();
            // A missing file fails preload with an IOException instead of showing up later as an
            // empty page.
            if (!fileStore.exists(url)) {
                throw new IOException("Missing resource: " + url);
            }
            localUrl = UriUtils.resolveLocalHtmlUrl(fileStore, Uri.parse(url), true);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected WebView createView(ViewGroup container) {
        // The engine's views carry the application context; the web view takes the context of the
        // page that holds the document's view (the activity), which its bridges need.
        Context context = container.getContext();
        // Walks up from the engine view only while the context is still the application context.
        // It stops at the first ancestor with a different context, or at a parent that is not a
        // View, where the application context is kept.
        for (ViewParent parent = environment.getView().getParent(); context == context.getApplicationContext() && parent instanceof View; parent = parent.getParent()) {
            context = ((View) parent).getContext();
        }
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode zooms out so that the page's full width fits the view when the widget asks
        // to scale content.
        webView.getSettings().setLoadWithOverviewMode(widget.isScaleContentToFit());
        // Responsive content lays out at the view's own width, while other content gets a wide
        // viewport.
        webView.getSettings().setUseWideViewPort(!widget.isResponsiveContent());
        // Each factory builds one object per web view, which the page reaches under the map key as
        // a JavaScript name.
        for (Map.Entry<String, EngineConfig.JavascriptInterfaceFactory> entry : environment.getConfig().getJavascriptInterfaces().entrySet()) {
            webView.addJavascriptInterface(entry.getValue().create(webView), entry.getKey());
        }
        final List<WebViewRequestInterceptor> interceptors = environment.getConfig().getRequestInterceptors();
        // A client is installed only when there are interceptors, so without them the web view
        // keeps its default client.
        if (!interceptors.isEmpty()) {
            webView.setWebViewClient(new WebViewClient() {
                // The first interceptor that claims a request's URL answers it.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    // The list order decides which interceptor wins when several claim the same
                    // URL.
                    for (WebViewRequestInterceptor interceptor : interceptors) {
                        if (interceptor.shouldOverrideUrlLoading(url)) {
                            return interceptor.shouldInterceptRequest(request);
                        }
                    }
                    // The default client returns null here, so an unclaimed request loads
                    // normally.
                    return super.shouldInterceptRequest(view, request);
                }
            });
        }
        // The service is optional, so without it no view is registered and destroy has nothing to
        // unregister.
        JavascriptManager javascriptManager = environment.getService("javascriptManager");
        if (javascriptManager != null) {
            javascriptManager.register(webView);
        }
        return webView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        if (localUrl != null) {
            // A resolved local file takes precedence over the raw content URL.
            view.loadUrl(localUrl);
        } else if (widget.getContentUrl() != null) {
            view.loadUrl(widget.getContentUrl());
        }
        // Ready is reported as soon as loading starts, not when the page finishes, because loadUrl
        // returns before the page loads.
        readyCallback.onFinished();
    }

    @Override
    protected void onUnload() {
        // The view is null when it was never created, so there is nothing to stop.
        if (view != null) {
            view.stopLoading();
        }
    }

    @Override
    public void destroy() {
        // This unregisters the view that createView registered, before the base class destroys the
        // rest.
        JavascriptManager javascriptManager = environment.getService("javascriptManager");
        if (javascriptManager != null && view != null) {
            javascriptManager.unregister(view);
        }
        super.destroy();
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
        if (view != null) {
            // Resumes the web view that onStopPlaying paused.
            view.onResume();
        }
    }

    @Override
    protected void onStopPlaying() {
        if (view != null) {
            view.onPause();
        }
    }
}
