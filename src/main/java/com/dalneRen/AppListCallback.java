/*
 * Turns a page of app records into the activity's list. A null record ends paging. Otherwise the
 * "apps" array replaces or extends the running list, pull-to-load is switched, the download items
 * are rebuilt and the adapter is refreshed.
 */
package com.dalneRen;

import com.cy.plugin.common.Json;
import com.cy.plugin.common.Utils;
import com.cy.plugin.common.ICallBack;

class AppListCallback implements ICallBack {
    final CyPluginActivity activity;

    AppListCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Json appRecord) {
        if (appRecord == null) {
            this.activity.listView.showNoMoreData();
        } else {
            this.activity.recommendedApps = appRecord.getJSonArray("apps");
            this.activity.homeUrl = appRecord.getString("weburl");
            // Page 1 replaces the list, so a refresh drops earlier pages; later pages append, e.g.
            // 20 new records after 20 gives 40.
            if (this.activity.pageIndex == 1) {
                this.activity.apps = this.activity.recommendedApps;
            } else {
                this.activity.apps = Utils.concat(this.activity.apps, this.activity.recommendedApps);
            }
            // A page of fewer than 20 records is taken as the last one, so pulling for more is
            // turned off.
            if (this.activity.recommendedApps.length < 20) {
                this.activity.listView.setPullLoadEnable(false);
                this.activity.listView.setFooterDividersEnabled(false);
            } else {
                this.activity.listView.setPullLoadEnable(true);
            }
            // Clearing first means an empty merged list leaves the adapter empty rather than
            // stale.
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
