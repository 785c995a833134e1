package com.dalneRen;

import com.dalneRen.view.ConnectionListener;

class ReloadCallback implements ConnectionListener {
    final CyPluginActivity activity;

    ReloadCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.noConnectionView.hide();
        this.activity.listProgress.setVisibility(0);
        this.activity.listProgressText.setVisibility(0);
        this.activity.loadData();
    }
}
