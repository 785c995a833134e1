/*
 * On a retry from the no-connection view, hides that view, shows the list spinner and its text,
 * and calls loadData to fetch the list again.
 */
package com.dalneRen;

import android.view.View;
import com.dalneRen.view.ConnectionListener;

class ReloadCallback implements ConnectionListener {
    final CyPluginActivity activity;

    ReloadCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.noConnectionView.hide();
        this.activity.listProgress.setVisibility(View.VISIBLE);
        this.activity.listProgressText.setVisibility(View.VISIBLE);
        this.activity.loadData();
    }
}
