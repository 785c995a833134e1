/*
 * Success callback that reportHit passes; result ignores the server's answer, and activity is only
 * stored.
 */
package com.dalneRen;

import com.cy.plugin.common.Json;
import com.cy.plugin.common.ICallBack;

class HitReportedCallback implements ICallBack {
    final CyPluginActivity activity;

    HitReportedCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Json appRecord) {
    }
}
