package com.dalneRen;

import com.dalneRen.util.AppRecord;
import com.dalneRen.util.DownloadRegistry;
import com.dalneRen.util.ResultCallback;

class AppListCallback implements ResultCallback {
    final CyPluginActivity activity;

    AppListCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppRecord appRecord) {
        if (appRecord == null) {
            this.activity.listView.stopLoading();
        } else {
            this.activity.recommendedApps = appRecord.getArray("apps");
            this.activity.homeUrl = appRecord.getString("weburl");
            if (this.activity.pageIndex == 1) {
                this.activity.apps = this.activity.recommendedApps;
            } else {
                this.activity.apps = DownloadRegistry.mergeArrays(this.activity.apps, this.activity.recommendedApps);
            }
            if (this.activity.recommendedApps.length < 20) {
                this.activity.listView.setPullLoadEnable(false);
                this.activity.listView.setFooterDividersEnabled(false);
            } else {
                this.activity.listView.setPullLoadEnable(false);
            }
            this.activity.items.clear();
            if (this.activity.apps != null && this.activity.apps.length > 0) {
                this.activity.items = this.activity.buildDownloadList(this.activity.apps);
            }
            this.activity.adapter.setItems(this.activity.items);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.showContent();
        }
    }
}
