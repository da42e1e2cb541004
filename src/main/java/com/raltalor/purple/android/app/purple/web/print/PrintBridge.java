/*
 * Exposes one JavaScript-callable method that prints the page currently shown in the bridged
 * WebView through the Android print service.
 */
package com.raltalor.purple.android.app.purple.web.print;

import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface;

public class PrintBridge extends BaseJavaScriptInterface {
    public PrintBridge(WebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void printWebView() {
        WebView webView = getWebView();
        // JavaScript interface methods run off the main thread, so the WebView work is posted to
        // its UI thread. The title is read there and reused as both the job name and the adapter's
        // document name.
        webView.post(() -> {
            PrintManager printManager = (PrintManager) Preconditions
                .checkNotNull(webView.getContext().getSystemService("print"));
            String title = webView.getTitle();
            printManager.print(title, webView.createPrintDocumentAdapter(title), new PrintAttributes.Builder().build());
        });
    }
}
