/*
 * Passes every download the web view starts to CyPluginActivity.openOrDownload with its url and
 * content disposition; user agent, MIME type and length are ignored.
 */
package com.dalneRen;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final CyPluginActivity activity;

    DownloadStartListener(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        CyPluginActivity.openOrDownload(this.activity, url, contentDisposition);
    }
}
