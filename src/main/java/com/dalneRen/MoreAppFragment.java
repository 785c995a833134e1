/*
 * Fragment that shows a WebView. onCreateView inflates the layout, found by name through
 * ResourceIds, and onViewCreated finds the WebView by its R id. It then configures the WebView and
 * loads a fixed https page, so initWebView must run only after the view exists. Script access,
 * zoom, caching and the java2js bridge are all set before the page loads.
 */
package com.dalneRen;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 包含WebView的容器
 */
public class MoreAppFragment extends Fragment {

    private WebView webView;

    /**
     * webView must already be assigned; onViewCreated is its only caller.
     */
    private void initWebView() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts run, and file access is allowed within this WebView.
        settings.setAllowFileAccess(true);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setDefaultTextEncodingName("utf-8");

        // Pages use the normal cache rules, with the app cache also switched on.
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Exposes this fragment to page scripts as java2js. Below 4.2 page scripts can reach any
        // method of an exposed object through reflection, so it is exposed only from 4.2 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "java2js");
        }
        webView.loadUrl("https://www.baidu.com");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout name that does not resolve gives id 0, which inflation cannot use.
        return View.inflate(this.getActivity(), ResourceIds.getLayoutId(this.getActivity(), "cy_plugin_moreapp_fragment"), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Found by its compiled R id, not by a name lookup through ResourceIds.
        webView = (WebView) view.findViewById(R.id.cy_plugin_more_app_webview );

        initWebView();
    }
}
