/*
 * Keeps every link inside the same WebView and hides the activity's load progress view once a page
 * finishes.
 */
package com.dalneRen;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final CyPluginActivity activity;

    WebPageClient(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the url here and returning true keeps navigation in this WebView instead of
        // handing it to an outside browser.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.activity.webProgress.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }
}
