/*
 * Applies download events, on the handler's thread, to the row views that Utils.map_down holds
 * under each url. Message 1 brings the byte length, percent and speed in its data bundle. It
 * updates the row's texts and progress bar and copies them back into the map entry, so a rebuilt
 * row can show them. When the bar reaches its max, the download is finished off. Message 2
 * relabels a paused row.
 */
package com.dalneRen;

import android.os.Handler;
import android.view.View;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.plugin.common.Utils;
import com.cy.plugin.common.CyPluginResource;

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
            // Messages for urls no longer in the map are dropped, e.g. those arriving after the
            // entry was removed on completion.
            if (!Utils.IsNullOrEmpty(url) && Utils.map_down.containsKey(url)) {
                // The byte count is narrowed to int to drive the progress bar, so the bar's max
                // must use the same unit for the completion check below to fire.
                int length = (int) message.getData().getLong("length");
                int percent = message.getData().getInt("percent");
                int speed = message.getData().getInt("speed");
                ProgressBar progressBar = Utils.map_down.get(url).getProgressBar();
                RelativeLayout finishLayout = Utils.map_down.get(url).getBaseInfoLayout();
                TextView percentView = Utils.map_down.get(url).getPercentView();
                TextView totalSizeView = Utils.map_down.get(url).getAppSizeView();
                TextView speedView = Utils.map_down.get(url).getSpeedView();
                Utils.map_down.get(url).getConfig().getAppTag();
                percentView.setText(percent + "%");
                speedView.setText(speed + "KB/s");
                progressBar.setProgress(length);
                TextView downloadedSizeView = Utils.map_down.get(url).getFinishSizeView();
                // 1.048576E06 is 1024*1024, so 3145728 bytes shows as "3.00M/" followed by the
                // row's total size text.
                String downloadedMb = new DecimalFormat("0.00").format(length / 1.048576E06);
                downloadedSizeView.setText(downloadedMb + "M/"
                        + totalSizeView.getText().toString());
                Utils.map_down.get(url).setCompleteSize(progressBar.getProgress());
                Utils.map_down.get(url).setDownloadSpeed(speedView.getText().toString());
                Utils.map_down.get(url).setDownloadFinish(downloadedSizeView.getText().toString());
                Utils.map_down.get(url).setFinishPercent(percentView.getText().toString());
                // On completion the running count drops by one, a toast is shown, the finish
                // layout appears and the file named by "localfile" is installed. The downloader is
                // then reset and the map entry removed, so later messages for this url fail the
                // check above.
                if (progressBar.getProgress() >= progressBar.getMax()) {
                    activity.downloadingCount = activity.downloadingCount - 1;
                    Log.i("Test", "\u4e0b\u8f7d\u5b8c\u6210de downSize=" + activity.downloadingCount);
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(CyPluginResource.getIdByName(activity.getApplicationContext(), "string",
                                    "cy_plugin_downloaded")), Toast.LENGTH_SHORT).show();
                    finishLayout.setVisibility(View.VISIBLE);
                    CyPluginActivity.installApk(activity.getApplicationContext(), message.getData().getString("localfile"));
                    Utils.map_down.get(url).getAdapter().notifyDataSetChanged();
                    Utils.map_down.get(url).getDownloader().reset();
                    Utils.map_down.remove(url);
                }
            }
        // Download paused
        } else if (message.what == 2) {
            String url = (String) message.obj;
            // Unlike message 1 there is no containsKey check here, so the url must still be in the
            // map.
            if (url != null) {
                Utils.map_down.get(url).getPercentView()
                        .setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_continue"));
                Utils.map_down.get(url).getSpeedView()
                        .setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_pause"));
            }
        }
    }
}
