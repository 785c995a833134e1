/*
 * Drives a WaveView redraw loop. Message 0 invalidates the view and, while view.running is true,
 * posts another message 0 through the view's handler 60 ms later, giving roughly 16 frames per
 * second.
 */
package com.cy.common;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final WaveView view;
    RefreshHandler(WaveView view) {
        this.view = view;
    }
    @Override
    public void handleMessage(Message m) {
        if (m.what == 0) {
            view.invalidate();
            if (view.running) {
                view.handler.sendEmptyMessageDelayed(0, 60);
            }
        }
    }
}
