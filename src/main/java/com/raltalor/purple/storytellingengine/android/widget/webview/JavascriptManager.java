package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.content.Context;
import android.webkit.WebView;

import com.raltalor.purple.storytellingengine.android.EngineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the web views of a document and runs script actions in them.
 */
public class JavascriptManager implements EngineConfig.ScriptEngine {

    private final Context context;

    private final List<WebView> webViews = new ArrayList<>();

    public JavascriptManager(Context context) {
        this.context = context;
    }

    /**
     * No duplicate check: a web view registered twice is evaluated twice.
     */
    public void register(WebView webView) {
        webViews.add(webView);
    }

    public void unregister(WebView webView) {
        webViews.remove(webView);
    }

    /**
     * Evaluates {@code script} in every web view of the document.
     */
    @Override
    public void evaluate(String script) {
        // Loops over a copy, so registering or unregistering during the loop cannot break it.
        // Script results are dropped (null callback).
        for (WebView webView : new ArrayList<>(webViews)) {
            webView.evaluateJavascript(script, null);
        }
    }
}
