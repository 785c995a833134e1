/*
 * Prepares one download off the UI thread and then starts it. doInBackground runs
 * activity.updateDownloadItem. Then onPostExecute, back on the UI thread, reads
 * downloader.fileLength, stores it in the "downfilesize" preferences under sizePrefKey, shows it
 * in views[1] and calls startDownload.
 */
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
    private final Downloader downloader;
    private final DownloadConfig config;
    private final String downloadUrl;
    private final View[] views;
    private final File tempFile;
    private final String sizePrefKey;

    FileSizeTask(CyPluginActivity activity, Downloader downloader, DownloadConfig downloadConfig, String downloadUrl, View[] views, File tempFile, String sizePrefKey) {
        this.activity = activity;
        this.downloader = downloader;
        this.config = downloadConfig;
        this.downloadUrl = downloadUrl;
        this.views = views;
        this.tempFile = tempFile;
        this.sizePrefKey = sizePrefKey;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.activity.updateDownloadItem(this.downloader, this.config, this.downloadUrl, this.views, this.tempFile);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Converts bytes to megabytes with two decimals, e.g. 5242880 becomes "5.00"; a length of
        // zero or less shows "0K" instead.
        String megabytes = new DecimalFormat("0.00").format((this.downloader.fileLength / 1024.0f) / 1024.0f);
        String sizeText = this.downloader.fileLength <= 0 ? "0K" : megabytes + "M";
        // commit() writes synchronously, so the length is saved before the download starts.
        this.activity.getSharedPreferences("downfilesize", Context.MODE_PRIVATE).edit().putString(this.sizePrefKey, String.valueOf(this.downloader.fileLength)).commit();
        ((TextView) this.views[1]).setText(sizeText);
        this.downloader.startDownload();
    }
}
