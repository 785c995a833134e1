/*
 * Handles a list-request callback by always showing the list error view, whatever record arrives.
 */
package com.dalneRen;

import com.cy.plugin.common.Json;
import com.cy.plugin.common.ICallBack;

class RefreshCallback implements ICallBack {
    final CyPluginActivity activity;

    RefreshCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Json appRecord) {
        this.activity.showListError();
    }
}
