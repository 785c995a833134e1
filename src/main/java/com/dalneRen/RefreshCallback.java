package com.dalneRen;

import com.dalneRen.util.AppRecord;
import com.dalneRen.util.ResultCallback;

class RefreshCallback implements ResultCallback {
    final CyPluginActivity activity;

    RefreshCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppRecord appRecord) {
        this.activity.showListError();
    }
}
