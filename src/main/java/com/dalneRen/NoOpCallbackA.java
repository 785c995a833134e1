package com.dalneRen;

import com.dalneRen.util.AppRecord;
import com.dalneRen.util.ResultCallback;

class NoOpCallbackA implements ResultCallback {
    final CyPluginActivity activity;

    NoOpCallbackA(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppRecord appRecord) {
    }
}
