package com.dalneRen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneRen.util.DownloadRegistry;
import com.dalneRen.util.ResourceUtil;
import com.dalneRen.download.DownloadInfo2;

import java.text.DecimalFormat;

class DownloadProgressHandler extends Handler {
    final CyPluginActivity activity;

    DownloadProgressHandler(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Progress update of a running download, keyed by its url
        if (message.what == 1) {
            String url = (String) message.obj;
            if (!DownloadRegistry.isBlank(url) && DownloadRegistry.downloads.containsKey(url)) {
                int length = new Long(message.getData().getLong("length")).intValue();
                int percent = message.getData().getInt("percent");
                int speed = message.getData().getInt("speed");
                ProgressBar progressBar = ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getProgressBar();
                RelativeLayout finishLayout = ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getFinishLayout();
                TextView percentView = ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getPercentView();
                TextView totalSizeView = ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getTotalSizeView();
                TextView speedView = ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getSpeedView();
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getDownloadTask().update();
                percentView.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
                speedView.setText(new StringBuilder(String.valueOf(speed)).append("KB/s").toString());
                progressBar.setProgress(length);
                TextView downloadedSizeView = ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getDownloadedSizeView();
                String downloadedMb = new DecimalFormat("0.00").format(length / 1.048576E06);
                downloadedSizeView.setText(new StringBuilder(String.valueOf(downloadedMb)).append("M/")
                        .append(totalSizeView.getText().toString()).toString());
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).setProgress((long) progressBar.getProgress());
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).setSpeed(speedView.getText().toString());
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).setSizeText(downloadedSizeView.getText().toString());
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).setPercent(percentView.getText().toString());
                if (progressBar.getProgress() >= progressBar.getMax()) {
                    activity.downloadingCount = activity.downloadingCount - 1;
                    Log.i("Test", "\u4e0b\u8f7d\u5b8c\u6210de downSize=" + activity.downloadingCount);
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(ResourceUtil.getResourceId(activity.getApplicationContext(), "string",
                                    "cy_plugin_downloaded")), 0).show();
                    finishLayout.setVisibility(0);
                    CyPluginActivity.installApk(activity.getApplicationContext(), message.getData().getString("localfile"));
                    ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getAdapter().notifyDataSetChanged();
                    ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getDownloader().finish();
                    DownloadRegistry.downloads.remove(url);
                }
            }
        // Download paused
        } else if (message.what == 2) {
            String url = (String) message.obj;
            if (url != null) {
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getPercentView()
                        .setText(ResourceUtil.getResourceId(activity.getApplicationContext(), "string", "cy_plugin_continue"));
                ((DownloadInfo2) DownloadRegistry.downloads.get(url)).getSpeedView()
                        .setText(ResourceUtil.getResourceId(activity.getApplicationContext(), "string", "cy_plugin_pause"));
            }
        }
    }
}
