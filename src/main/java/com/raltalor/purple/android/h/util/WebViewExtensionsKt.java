/*
 * Runs a JavaScript string in a WebView's page in one call, discarding the script's result through
 * a null callback.
 */
package com.raltalor.purple.android.h.util;

import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class WebViewExtensionsKt {
   public static final void evaluateJs(@NonNull final WebView $this$evaluateJs, @NonNull final String javaScript) {
      $this$evaluateJs.evaluateJavascript(javaScript, null);
   }
}
