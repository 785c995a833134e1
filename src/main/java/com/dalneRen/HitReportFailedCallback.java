/*
 * Failure callback that reportHit passes; result ignores its Json, so a failed hit report shows
 * nothing.
 */
package com.dalneRen;

import com.cy.plugin.common.Json;
import com.cy.plugin.common.ICallBack;

class HitReportFailedCallback implements ICallBack {
    final CyPluginActivity activity;

    HitReportFailedCallback(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Json appRecord) {
    }
}
