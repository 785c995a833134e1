/*
 * Passes title and progress events straight to the WebChromeClient defaults, adding nothing beyond
 * holding the activity reference.
 */
package com.dalneRen;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeEventClient extends WebChromeClient {
    final CyPluginActivity activity;

    WebChromeEventClient(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
