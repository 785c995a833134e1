/*
 * Click handler for a download row's action image, acting on the row state that was computed when
 * the adapter built the row. A downloaded apk is handed to the installer and an installed app goes
 * to the activity's openOrDownload. Any other state first needs a network connection, then updates
 * the row's layouts, may clear or report the task in the Utils.map_down registry keyed by apk url,
 * and ends in the activity's toggleDownload.
 */
package com.dalneRen;

import static com.cy.plugin.CyPluginActivity.DOWNLOAD_DOWNEDED;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_FREE;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_INSTALLED;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_RETRY;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneRen.download.DownloadRecord;
import com.cy.plugin.common.Utils;
import com.cy.plugin.common.PackageUtils;
import com.cy.plugin.common.CyPluginResource;

import java.io.File;
import java.io.IOException;

/**
 * 图片的点击监听器
 * 
 */
class DownloadClickListener implements View.OnClickListener {

    /**
     * The adapter passes (appBaseLayout, downloadingLayout): the action layout and the progress
     * layout.
     */
    private final RelativeLayout actionLayout;
    private final RelativeLayout progressLayout;
    private final ImageView iconView;
    private final TextView statusView;
    /**
     * State from computeDownloadState, captured at bind time; a click always acts on this value,
     * even if the download has moved on since the row was drawn.
     */
    private final int state;
    private final DownloadRecord task;
    /**
     * Full path of the finished apk file, used for install and passed to openOrDownload.
     */
    private final String apkPath;
    /**
     * The same view array the adapter built for this row, handed on unchanged to toggleDownload.
     */
    private final View[] itemViews;
    /**
     * Partial-download file that sits beside the apk.
     */
    private final File tempFile;
    /**
     * Supplies the context and the activity that every branch of onClick works through.
     */
    final DownloadListAdapter adapter;

    DownloadClickListener(DownloadListAdapter downloadListAdapter, int state, final DownloadRecord task, String apkPath,
                          RelativeLayout actionLayout, RelativeLayout progressLayout,
                          ImageView iconView, TextView statusView, File tempFile,
                          View[] itemViews) {

        adapter = downloadListAdapter;

        this.state = state;
        this.task = task;
        this.apkPath = apkPath;

        this.actionLayout = actionLayout;
        this.progressLayout = progressLayout;
        this.iconView = iconView;
        this.statusView = statusView;
        this.tempFile = tempFile;

        this.itemViews = itemViews;

    }

    @Override
    public void onClick(View view) {

        switch (state) {

            case DOWNLOAD_DOWNEDED:
                PackageUtils.installNormal(adapter.context, apkPath);
                break;
            case DOWNLOAD_INSTALLED:
                adapter.activity.openOrDownload(adapter.context, task.getConfig().getPkgName(), apkPath);
                break;
            default: {

                // Without a network the click only shows a toast, and for a FREE row also switches
                // the row to the retry icon and text; toggleDownload is not reached.
                if (!Utils.isNetworkConnected(adapter.activity)) {

                    String noNetworkText = adapter.activity.getResources().getString(
                            CyPluginResource.getIdByName(adapter.activity.getApplicationContext(), "string", "cy_plugin_nonetwork"));

                    Toast.makeText(adapter.activity.getApplicationContext(), noNetworkText, Toast.LENGTH_SHORT).show();

                    if (state == DOWNLOAD_FREE) {

                        actionLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);

                        iconView.setImageResource(
                                CyPluginResource.getIdByName(adapter.activity.getApplicationContext(), "drawable", "cy_plugin_down_retry"));
                        statusView.setText(CyPluginResource.getIdByName(adapter.activity.getApplicationContext(), "string", "cy_plugin_retry"));

                        // Creates an empty temp file so the row now has a partial file on disk; an
                        // IOException is only printed and the method still returns.
                        if (!tempFile.exists()) {

                            try {
                                tempFile.createNewFile();
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                        }
                    }

                    return;
                }

                // The progress layout is shown only while fewer than 3 downloads run; at 3 or more
                // the layouts stay as they are, yet toggleDownload is still called below.
                if (adapter.activity.downloadingCount < 3) {

                    actionLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                }

                // A retry drops any registry entry for this apk url before toggleDownload runs.
                if (state == DOWNLOAD_RETRY) {

                    String url = task.getConfig().getApkUrl();
                    if (Utils.map_down.containsKey(url)) {

                        Utils.map_down.remove(url);
                    }

                }

                // A hit is reported only for a FREE click under the limit whose url is not yet in
                // map_down, so a second click on the same task reports nothing. This check runs
                // before toggleDownload, so it sees the registry as it was before this click.
                if (adapter.activity.downloadingCount < 3 && state == DOWNLOAD_FREE) {
                    if (!Utils.map_down.containsKey(task.getConfig().getApkUrl()))
                        adapter.activity.reportHit(task.getConfig());
                }

                // Passes the clicked view, whereas the adapter passes null when it resumes a
                // loading row.
                adapter.activity.toggleDownload(view, task.getConfig(), task.getConfig().getApkUrl(), task.getConfig().getPkgName(), itemViews,
                        tempFile);

                break;
            }
        }
    }

}
