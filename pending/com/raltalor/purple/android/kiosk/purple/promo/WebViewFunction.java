package com.raltalor.purple.android.kiosk.purple.promo;

import android.webkit.WebView;

import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewCallback;

import kotlin.z.c.l_2;

/**
 * Turns a Kotlin function into a WebViewCallback; the callback's result is whatever the function
 * returns.
 */
final class WebViewFunction implements WebViewCallback {
  private final l_2 function;

  WebViewFunction(l_2 function) {
    this.function = function;
  }

  @Override
  public final Object apply(WebView view) {
    return this.function.invoke(view);
  }
}
