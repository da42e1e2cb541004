/*
 * Parses a webView element into a WebViewWidget. It reads the content URL and three boolean
 * display flags, and passes all other attributes to the shared widget base class. After parsing it
 * warns when no content URL was set.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * {@link WidgetParser} implementation for the WebView element.
 */
public class WebViewParser extends WidgetElementParser<WebViewWidget> {

    public WebViewParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("webView");
    }

    @Override
    protected WebViewWidget createWidget(final Node node) {
        return new WebViewWidget();
    }

    @Override
    protected void applyAttribute(final WebViewWidget widget, final String attribute, final String value, final Widget parent) {
        // The attribute name must match the 'contentURL' capitalisation exactly. The value is
        // stored as given, with no URL checking.
        if ("contentURL".equals(attribute)) {
            widget.setContentUrl(value);
        } else if ("scaleContentToFit".equals(attribute)) {
            widget.setScaleContentToFit(parseBoolean(value));
        } else if ("responsiveContent".equals(attribute)) {
            widget.setResponsiveContent(parseBoolean(value));
        } else if ("preloadingEnabled".equals(attribute)) {
            widget.setPreloadingEnabled(parseBoolean(value));
        } else {
            super.applyAttribute(widget, attribute, value, parent);
        }
    }

    @Override
    protected void finishParsing(final Widget parent, final WebViewWidget widget) {
        // The base class finishes first. A missing or empty contentURL then produces only a
        // warning, so this method does not reject the widget.
        super.finishParsing(parent, widget);
        if (TextUtils.isEmpty(widget.getContentUrl())) {
            final StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.builder(WebViewParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            builder.format("Webview %s has no content url", widget.getName());
            log.write(builder.build());
        }
    }
}
