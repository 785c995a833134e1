package com.dalneRen;

import com.cy.plugin.common.Json;
import com.cy.plugin.common.ICallBack;

class NoOpCallbackB implements ICallBack {
    final CyPluginActivity activity;

    NoOpCallbackB(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Json appRecord) {
    }
}
