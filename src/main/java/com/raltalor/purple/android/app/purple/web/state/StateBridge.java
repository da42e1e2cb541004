/*
 * Lets page script store and read string values by key in a private SharedPreferences file named
 * purplestates. That file is opened through the application context.
 */
package com.raltalor.purple.android.app.purple.web.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface;

import kotlin.Lazy;
import kotlin.LazyKt;

public class StateBridge extends BaseJavaScriptInterface {
    private final Lazy<SharedPreferences> statePreferences;

    public StateBridge(WebView webView) {
        super(webView);
        // The preferences file is opened lazily, on the first getState or setState call rather
        // than at construction.
        this.statePreferences = LazyKt.lazy(() -> webView.getContext().getApplicationContext()
            .getSharedPreferences("purplestates", Context.MODE_PRIVATE));
    }

    @JavascriptInterface
    public String getState(String key) {
        // Returns null when the key was never set or has been removed.
        return this.statePreferences.getValue().getString(key, null);
    }

    // A null state removes the stored entry.
    @JavascriptInterface
    public void setState(String key, String state) {
        SharedPreferences value = this.statePreferences.getValue();
        if (state == null) {
            value.edit().remove(key).apply();
        } else {
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // following getState already sees the new value.
            value.edit().putString(key, state).apply();
        }
    }
}
