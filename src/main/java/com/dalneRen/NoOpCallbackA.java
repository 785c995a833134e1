package com.dalneRen;

import com.cy.plugin.common.Json;
import com.cy.plugin.common.ICallBack;

class NoOpCallbackA implements ICallBack {
    final CyPluginActivity activity;

    NoOpCallbackA(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Json appRecord) {
    }
}
