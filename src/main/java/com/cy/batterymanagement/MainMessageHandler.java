/*
 * Handler that turns message 0 from RefreshThread into a call to MainActivity.updateBrightness;
 * other message codes are ignored.
 */
package com.cy.batterymanagement;

import android.os.Handler;
import android.os.Message;

/**
 * Runs MainActivity's brightness sync on the main thread for each RefreshThread tick.
 */
class MainMessageHandler extends Handler {

	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			activity.updateBrightness();
	}
}
