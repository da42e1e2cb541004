/*
 * Adapts a Kotlin one-argument function to EngineConfig.JavascriptInterfaceFactory: create passes
 * the WebView to the function and returns its result unchanged as the interface object.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import android.webkit.WebView;

import com.raltalor.purple.storytellingengine.android.EngineConfig;

import kotlin.jvm.functions.Function1;

final class WebViewFunction implements EngineConfig.JavascriptInterfaceFactory {
  /**
   * Raw Function1, so neither the argument type nor the returned object type is checked at compile
   * time.
   */
  private final Function1 function;

  WebViewFunction(Function1 function) {
    this.function = function;
  }

  @Override
  public final Object create(WebView view) {
    return this.function.invoke(view);
  }
}
