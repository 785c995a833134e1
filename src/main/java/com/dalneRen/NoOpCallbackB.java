package com.dalneRen;

import com.dalneRen.util.AppRecord;
import com.dalneRen.util.ResultCallback;

class NoOpCallbackB implements ResultCallback {
    final CyPluginActivity activity;

    NoOpCallbackB(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppRecord appRecord) {
    }
}
