/*
 * Holds the settings of a webView element: the content URL and three flags. The controller reads
 * scaleContentToFit as overview mode and turns the wide viewport off for responsiveContent.
 * Setters store values unchecked, and getTypeName reports the element name "webView".
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * {@code <webView contentURL="...">}: an HTML page of the document or from the web.
 */
public class WebViewWidget extends STWidget {

    /**
     * Either a web URL or a path in the document's files; null makes the controller load nothing.
     */
    private String contentUrl;

    private boolean scaleContentToFit;

    private boolean responsiveContent;

    private boolean preloadingEnabled;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public boolean isScaleContentToFit() {
        return scaleContentToFit;
    }

    public void setScaleContentToFit(boolean scaleContentToFit) {
        this.scaleContentToFit = scaleContentToFit;
    }

    public boolean isResponsiveContent() {
        return responsiveContent;
    }

    public void setResponsiveContent(boolean responsiveContent) {
        this.responsiveContent = responsiveContent;
    }

    public boolean isPreloadingEnabled() {
        return preloadingEnabled;
    }

    public void setPreloadingEnabled(boolean preloadingEnabled) {
        this.preloadingEnabled = preloadingEnabled;
    }

    @Override
    public String getTypeName() {
        return "webView";
    }
}
