package com.dalneRen;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.dalneRen.download.DownloadConfig;
import com.dalneRen.download.Downloader;

import java.io.File;
import java.text.DecimalFormat;

class FileSizeTask extends AsyncTask<Void, Integer, Void> {
    final CyPluginActivity activity;
    private final Downloader downloadInfo;
    private final DownloadConfig cacheInfo;
    private final String downloadUrl;
    private final View[] views;
    private final File localFile;
    private final String sizePrefKey;

    FileSizeTask(CyPluginActivity activity, Downloader downloader2, DownloadConfig downloadConfig, String downloadUrl, View[] views, File localFile, String sizePrefKey) {
        this.activity = activity;
        this.downloadInfo = downloader2;
        this.cacheInfo = downloadConfig;
        this.downloadUrl = downloadUrl;
        this.views = views;
        this.localFile = localFile;
        this.sizePrefKey = sizePrefKey;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.activity.updateDownloadItem(this.downloadInfo, this.cacheInfo, this.downloadUrl, this.views, this.localFile);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        String format = new DecimalFormat("0.00").format((this.downloadInfo.fileLength / 1024.0f) / 1024.0f);
        String sizeText = this.downloadInfo.fileLength <= 0 ? "0K" : String.valueOf(format) + "M";
        this.activity.getSharedPreferences("downfilesize", Context.MODE_PRIVATE).edit().putString(this.sizePrefKey, new StringBuilder(String.valueOf(this.downloadInfo.fileLength)).toString()).commit();
        ((TextView) this.views[1]).setText(sizeText);
        this.downloadInfo.startDownload();
    }
}
